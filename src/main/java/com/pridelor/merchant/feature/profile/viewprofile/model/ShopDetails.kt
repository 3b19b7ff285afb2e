/*
 * Carries a shop's name, full address, pincode and coordinates, each read by Gson from the JSON
 * key named in its annotation.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

data class ShopDetails(@SerializedName("name")
                       val shopName: String,
                       @SerializedName("fullAddress")
                       val fullAddress: String,
                       @SerializedName("pincode")
                       val pinCode: String,
                       @SerializedName("latitude")
                       val latitude: String,
                       @SerializedName("longitude")
                       val longitude: String)
