/*
 * Gson parses the token-initiation response into this class: retry limits and remaining counts,
 * nested application and merchant objects, consent and shop-photo flags, and session token, timing
 * and document-mode values.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only the first nine parameters have defaults, so Kotlin creates no no-arg constructor. Gson
 * therefore builds instances without running the constructor, and keys missing from the JSON come
 * back null rather than taking these defaults.
 */
data class InitiateSyroVexTokenResponseDto(
    @SerializedName("application") var application: Application? = Application(),
    @SerializedName("maxRetryCount") var maxRetryCount: Int? = null,
    @SerializedName("retryDuration") var retryDuration: Int? = null,
    @SerializedName("remainingCount") var remainingCount: RemainingCount? = RemainingCount(),
    @SerializedName("merchantProfile") var merchantProfile: MerchantProfile? = MerchantProfile(),
    @SerializedName("isMandateDisabilityConsent") var isMandateDisabilityConsent: Boolean? = null,
    @SerializedName("isMandateReOpenConsent") var isMandateReOpenConsent: Boolean? = null,
    @SerializedName("isShopPhotoRequired") var isShopPhotoRequired: Boolean? = null,
    @SerializedName("isNewShopPhotoEnabled") var isNewShopPhotoEnabled: Boolean? = null,
    @SerializedName("sessionToken")  val sessionToken: String?,
    @SerializedName("sessionTime")  val sessionTime: Long?,
    @SerializedName("sessionTimeoutMessage")  val sessionTimeoutMessage: String?,
    @SerializedName("sessionTimeLeft")  val sessionTimeLeft: Int?,
    @SerializedName("aadhaarDocModeList")  val aadhaarDocModeList: List<String>?
    )
