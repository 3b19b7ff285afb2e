/*
 * Holds one transaction record read from JSON by the serialized names; amount and date-time are
 * kept as the received strings, and Serializable lets the record be passed whole.
 */
package com.pridelor.promoter.businessSummary

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TxnDetails(
    @SerializedName("txnDateTime")
    val txnDateTime: String,
    @SerializedName("profileName")
    val profileName: String,
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("txnAmount")
    val txnAmount: String,
    @SerializedName("message")
    val message: String

) : Serializable
