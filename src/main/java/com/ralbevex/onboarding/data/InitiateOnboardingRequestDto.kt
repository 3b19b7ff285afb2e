/*
 * Gson request for initiating onboarding; otpCode, langId and ver must be non-null, while the
 * other fields may be null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class InitiateOnboardingRequestDto(
    @SerializedName("requester") val requester: Requester,
    @SerializedName("verToken") val verToken: String?,
    @SerializedName("otpCode") val otpCode: String,
    @SerializedName("feSessionId") val feSessionId: String?,
    @SerializedName("langId") val langId: String,
    @SerializedName("ver") val ver: String,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("msisdn") val merNum: String?
)
