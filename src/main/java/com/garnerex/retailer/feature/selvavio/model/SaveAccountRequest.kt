/*
 * Sends a list of AddAccountResult entries; the appdate property is written under the key
 * employerId.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

data class SaveAccountRequest(
    @SerializedName("employerId")
    private val appdate: String,
    @SerializedName("accounts")
    private val accounts: ArrayList<AddAccountResult>,
)
