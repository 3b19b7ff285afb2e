/*
 * Maps one subscription record from JSON through Gson, binding each property to the key named in
 * its SerializedName annotation.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the payload leave their fields null. Amounts, tax rate and dates arrive as
 * strings, so any sums or date comparisons must parse them first. The eligible field is a nullable
 * Boolean, so null has to be handled separately from false.
 */
data class Sub(
    @SerializedName("subscriptionId")
    var subscriptionId: Int? = null,
    @SerializedName("subscriptionName")
    var subscriptionName: String? = null,
    @SerializedName("subscriptionType")
    var subscriptionType: String? = null,
    @SerializedName("subscriptioncategory")
    var subscriptioncategory: String? = null,
    @SerializedName("actorCategory")
    var actorCategory: String? = null,
    @SerializedName("circle")
    var circle: String? = null,
    @SerializedName("subscriptionStatus")
    var subscriptionStatus: Int? = null,
    @SerializedName("subStartDate")
    var subStartDate: String? = null,
    @SerializedName("subEndDate")
    var subEndDate: String? = null,
    @SerializedName("subscriptionGrossAmount")
    var subscriptionGrossAmount: String? = null,
    @SerializedName("subscriptionTaxAmount")
    var subscriptionTaxAmount: String? = null,
    @SerializedName("subscriptionTaxRate")
    var subscriptionTaxRate: String? = null,
    @SerializedName("subscriptionPrice")
    var subscriptionPrice: String? = null,
    @SerializedName("rentalAmount")
    var rentalAmount: String? = null,
    @SerializedName("displayOrder")
    var displayOrder: Int? = null,
    @SerializedName("eligible")
    var eligible: Boolean? = null
)
