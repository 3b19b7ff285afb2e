/*
 * Carries one bank account entry between app code and JSON through Gson.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

/**
 * The ifsc property is written under the JSON key ifscCode; status defaults to
 * PENDING_VERIFICATION and failedReason to empty.
 */
data class AddAccountDTO(

    @SerializedName("id")
    private val id: String = "1",
    @SerializedName("accountNumber")
    var accountNumber: String,
    @SerializedName("accountName")
    var accountName: String,
    @SerializedName("ifscCode")
    var ifsc: String,
    @SerializedName("status")
    var status: String = "PENDING_VERIFICATION",
    @SerializedName("failedReason")
    var failedReason : String = ""

)
