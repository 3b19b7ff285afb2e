/*
 * Holds the JSON reply that Gson maps into it: an application object, retry count and duration,
 * mandate-consent and shop-photo flags, auth and verification tokens, and Aadhaar document modes.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key verToken lands in verificationToken, and every field except application is
 * nullable.
 */
data class SyroVexResponseDto(
    @SerializedName("application")
   val application: Application,

    @SerializedName("maxRetryCount")
    val maxRetryCount: Int?,

    @SerializedName("retryDuration")
    val retryDuration: Int?,

    @SerializedName("isMandateDisabilityConsent")
    val isMandateDisabilityConsent: Boolean?,

    @SerializedName("isShopPhotoRequired")
    val isShopPhotoRequired: Boolean?,

    @SerializedName("isNewShopPhotoEnabled")
    val isNewShopPhotoEnabled: Boolean?,

    @SerializedName("isMandateReOpenConsent")
    val isMandateReOpenConsent: Boolean?,

    @SerializedName("authToken")
    val authToken: String?,

    @SerializedName("verToken")
    val verificationToken: String?,

    @SerializedName("aadhaarDocModeList")
    val aadhaarDocModeList: List<String>?,
)
