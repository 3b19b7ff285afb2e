/*
 * SaveAccountRequest sends a list of these; the ifsc property is written under the key ifscCode.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

data class AddAccountResult(

    @SerializedName("accountNumber")
    private val accountNumber: String,
    @SerializedName("accountName")
    private val accountName: String,
    @SerializedName("ifscCode")
    private val ifsc: String,

    )
