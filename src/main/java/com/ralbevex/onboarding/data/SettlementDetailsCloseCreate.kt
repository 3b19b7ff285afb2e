package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The settlement account sent with a close-and-create request; null parts are left out by Gson.
 */
data class SettlementDetailsCloseCreate(
    @SerializedName("ifsc") val ifsc: String,
    @SerializedName("msisdn") val msisdn: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("number") val number: String?,
    @SerializedName("type") val type: String?
)
