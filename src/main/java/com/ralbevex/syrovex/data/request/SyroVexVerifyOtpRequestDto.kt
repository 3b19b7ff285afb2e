package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * The Aadhaar OTP the merchant typed, with the reference of the OTP that was sent.
 */
data class SyroVexVerifyOtpRequestDto(
    @SerializedName("requester") val requester: SyroVexRequester?,
    @SerializedName("referenceId") val referenceId: String?,
    @SerializedName("otp") val otp: String,
    @SerializedName("uniqueId") val uniqueId: String?
)
