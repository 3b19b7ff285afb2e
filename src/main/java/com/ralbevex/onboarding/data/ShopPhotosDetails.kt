/*
 * Holds three shop images (front, back and QR), each as a name paired with a data string, mapped
 * by Gson to JSON keys matching the property names.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ShopPhotosDetails(
    @SerializedName("frontName")
    var frontName: String? = null,
    @SerializedName("frontData")
    var frontData: String? = null,
    @SerializedName("backName")
    var backName: String? = null,
    @SerializedName("backData")
    var backData: String? = null,
    @SerializedName("qrName")
    var qrName: String? = null,
    @SerializedName("qrData")
    var qrData: String? = null
) {
    /**
     * Prints every data string in full, so the output length grows with the size of each data
     * value.
     */
    override fun toString(): String {
        return "ShopPhotosDetails(frontName=$frontName, frontData=$frontData, backName=$backName, backData=$backData, qrName=$qrName, qrData=$qrData)"
    }
}
