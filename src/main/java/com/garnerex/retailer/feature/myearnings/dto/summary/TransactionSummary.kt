package com.garnerex.retailer.feature.myearnings.dto.summary

import com.google.gson.annotations.SerializedName

/**
 * One service row of the transaction summary: the category, how many transactions it had, their
 * amount, the TDS and commission on them, and the status line shown under them.
 */
data class TransactionSummary(
    @SerializedName("categoryName") val categoryName: String,
    @SerializedName("transactionCount") val transactionCount: Int,
    @SerializedName("transactionAmount") val transactionAmount: String?,
    @SerializedName("tds") val tds: String?,
    @SerializedName("commission") val commission: String?,
    @SerializedName("statusText") val statusText: String?,
    @SerializedName("isTrendUp") val isTrendUp: Boolean?
)
