package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * The settlement account of a re-KYC bank-details request: a bank account, or a UPI ID in its own slot.
 */
data class SettlementDetails(
    @SerializedName("number") val number: String,
    @SerializedName("ifsc") val ifsc: String?,
    @SerializedName("vpa") val vpa: String?
)
