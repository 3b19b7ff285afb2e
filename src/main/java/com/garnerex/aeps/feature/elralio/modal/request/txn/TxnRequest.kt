/*
 * Holds a transaction request's fields for Gson, each JSON key set by its @SerializedName; every
 * value is nullable, and most are strings.
 */
package com.garnerex.aeps.feature.elralio.modal.request.txn

import com.google.gson.annotations.SerializedName

/**
 * cardDetails is the only field with a default, so callers may leave it out and it stays null.
 */
data class TxnRequest(
    @SerializedName("tranType")
    val tranType: String?,

    @SerializedName("requestId")
    val requestId: String?,

    @SerializedName("terminalDateTime")
    val terminalDateTime: String?,

    @SerializedName("amount")
    val amount: String?,

    @SerializedName("terminalId")
    val terminalId: String?,

    @SerializedName("terminalConditionCode")
    val terminalConditionCode: String?,

    @SerializedName("agentId")
    val agentId: String?,

    @SerializedName("partnerId")
    val partnerId: String?,

    @SerializedName("mobileNo")
    val mobileNo: String?,

    @SerializedName("cardDetails")
    val cardDetails: CardDetails? = null,

    )
