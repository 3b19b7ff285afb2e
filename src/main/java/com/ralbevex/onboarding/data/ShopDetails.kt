package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The shop the merchant entered; latitude and longitude are sent as strings.
 */
data class ShopDetails(
    @SerializedName("name") val shopName: String,
    @SerializedName("addressLine1") val shopAddress1: String,
    @SerializedName("addressLine2") val shopAddress2: String,
    @SerializedName("pincode") val pinCode: String,
    @SerializedName("category") val category: String,
    @SerializedName("subCategory") val subCategory: String,
    @SerializedName("latitude") val latitude: String,
    @SerializedName("longitude") val longitude: String
)
