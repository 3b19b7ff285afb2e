/*
 * Gson request body for a retailer's address, shop, location, session, token and customer details;
 * every field is nullable except isMerchantBde.
 */
package app.network.dto

import com.google.gson.annotations.SerializedName

data class RetAddressRequest(
    @SerializedName("line1")
    val line1: String?,
    @SerializedName("line2")
    val line2: String?,
    @SerializedName("line3")
    val line3: String?,
    @SerializedName("line4")
    val line4: String?,
    @SerializedName("retailerId")
    val retailerId: String?,
    @SerializedName("shopDistrict")
    val shopDistrict: String?,
    @SerializedName("shopName")
    val shopName: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("updateFlag")
    val updateFlag: Boolean?,
    @SerializedName("zip")
    val zip: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("feSessionId")
    val feSessionId: String?,
    @SerializedName("entityType")
    val entityType: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("circle")
    val circle: String?,
    @SerializedName("seperateLogin")
    val seperateLoginFlag: Boolean?,
    @SerializedName("verToken")
    val verificationToken: String?,
    @SerializedName("authToken")
    val authToken: String?,
    @SerializedName("customerId")
    val customerId: String?,
    @SerializedName("channel")
    val channel: String? = "RAPP",
    @SerializedName("isMerBdeOnb")
    val isMerchantBde: Boolean,
)
