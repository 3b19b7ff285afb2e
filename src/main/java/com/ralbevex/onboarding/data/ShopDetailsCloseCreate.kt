package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The shop sent with a close-and-create request, taken from the merchant profile.
 */
data class ShopDetailsCloseCreate(
    @SerializedName("addressLine1") val addressLine1: String?,
    @SerializedName("addressLine2") val addressLine2: String?,
    @SerializedName("addressLine3") val addressLine3: String?,
    @SerializedName("landmark") val landmark: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("pincode") val pincode: String?,
    @SerializedName("subCategory") val subCategory: String?
)
