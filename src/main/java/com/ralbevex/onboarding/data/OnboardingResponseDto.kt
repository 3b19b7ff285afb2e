/*
 * Holds the onboarding server reply as Gson reads it from JSON: each property is filled from the
 * key named in its @SerializedName, so renaming a Kotlin property leaves parsing unchanged, while
 * editing a key string changes which JSON value it receives.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName
import com.pridelor.promoter.upgradeProfile.Application

/**
 * Every field except application is nullable, so a key missing from the JSON leaves that property
 * null. Three properties take names unlike their keys: verToken fills verificationToken, number
 * fills accNumber and type fills accType.
 */
data class OnboardingResponseDto(
    @SerializedName("application") val application: Application,
    @SerializedName("maxRetryCount") val maxRetryCount: Int?,
    @SerializedName("retryDuration") val retryDuration: Int?,
    @SerializedName("isMandateDisabilityConsent") val isMandateDisabilityConsent: Boolean?,
    @SerializedName("isShopPhotoRequired") val isShopPhotoRequired: Boolean?,
    @SerializedName("isNewShopPhotoEnabled") val isNewShopPhotoEnabled: Boolean?,
    @SerializedName("isMandateReOpenConsent") val isMandateReOpenConsent: Boolean?,
    @SerializedName("thresholdShopName") val thresholdShopName: Int?,
    @SerializedName("thresholdSubcategory") val thresholdSubcategory: Int?,
    @SerializedName("authToken") val authToken: String?,
    @SerializedName("verToken") val verificationToken: String?,
    @SerializedName("sessionToken") val sessionToken: String?,
    @SerializedName("sessionTime") val sessionTime: Long?,
    @SerializedName("sessionTimeoutMessage") val sessionTimeoutMessage: String?,
    @SerializedName("sessionTimeLeft") val sessionTimeLeft: Int?,
    @SerializedName("aadhaarDocModeList") val aadhaarDocModeList: List<String>?,
    @SerializedName("remainingCount") val remainingCount: RemainingCount?,

    @SerializedName("number") val accNumber: String?,
    @SerializedName("ifsc") val ifsc: String?,
    @SerializedName("type") val accType: String?,
    @SerializedName("msisdn") val msisdn: String?,
    @SerializedName("shopName") val shopName: String?

)
