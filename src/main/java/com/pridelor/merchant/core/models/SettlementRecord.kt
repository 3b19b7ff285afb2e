/*
 * One settlement transaction read by Gson; the JSON keys txnId, txnTime and amount are stored
 * under transactionId, settlementDate and orignalAmount.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class SettlementRecord {
    @SerializedName("transactionType")
    var transactionType: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("txnId")
    var transactionId: String? = null

    @SerializedName("txnTime")
    var settlementDate: String? = null

    @SerializedName("amount")
    var orignalAmount: String? = null
    /**
     * No SerializedName, so it stays null unless set after parsing or a JSON key of this exact
     * name appears.
     */
    var formattedTime: String? = null
}
