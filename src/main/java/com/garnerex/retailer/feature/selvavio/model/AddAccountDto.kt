package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

/**
 * One bank account of an employer: entered in the form (number, name, IFSC) or listed back with
 * its verification status.
 */
data class AddAccountDto(
    @SerializedName("accountNumber")
    var accountNumber: String?,
    @SerializedName("accountName")
    var accountName: String?,
    @SerializedName("ifscCode")
    var ifscCode: String?
) {
    @SerializedName("accountHolder")
    var accountHolder: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("remarks")
    var remarks: String? = null
}
