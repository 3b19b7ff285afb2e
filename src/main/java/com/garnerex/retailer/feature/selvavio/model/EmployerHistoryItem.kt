package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

/**
 * One registered employer as the history details screen shows it, with its bank accounts.
 */
data class EmployerHistoryItem(
    @SerializedName("name") val name: String?,
    @SerializedName("noOfAccounts") val noOfAccounts: String?,
    @SerializedName("mob") val mob: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("addedOn") val addedOn: String?,
    @SerializedName("accounts") val accountsItem: List<AddAccountDto>?
)
