/*
 * Gson-serialized shop block, with every field a required non-null String.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from JSON keys: shopName is name, shopAddress1 and shopAddress2 are
 * addressLine1 and addressLine2, pinCode is pincode; coordinates travel as strings.
 */
data class SyroVexShopDetails(@SerializedName("name") val shopName: String,
                            @SerializedName("addressLine1") val shopAddress1: String,
                            @SerializedName("addressLine2") val shopAddress2: String,
                            @SerializedName("pincode") val pinCode: String,
                            @SerializedName("category") val category: String,
                            @SerializedName("subCategory") val subCategory: String,
                            @SerializedName("latitude") val latitude: String,
                            @SerializedName("longitude") val longitude: String)
