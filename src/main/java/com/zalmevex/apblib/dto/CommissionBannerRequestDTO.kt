/*
 * Carries the payload for a commission banner request; Gson maps each property to the JSON key
 * named in its annotation.
 */
package com.zalmevex.apblib.dto

import com.google.gson.annotations.SerializedName

/**
 * ctaText, type and ruleName are nullable, so callers may leave them out.
 */
data class CommissionBannerRequestDTO(
    @SerializedName("customerId")
    val customerId: String,
    @SerializedName("retailerId")
    val retailerId: String,
    @SerializedName("feature")
    val feature: String,
    @SerializedName("deepLink")
    val deepLink: String,
    @SerializedName("ctaText")
    val ctaText: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("ruleName")
    val ruleName: String?
)
