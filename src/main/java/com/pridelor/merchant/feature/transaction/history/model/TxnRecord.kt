/*
 * Gson model of one transaction, where JSON keys differ from some property names; for example,
 * ampTxnId maps to transactionId.
 */
package com.pridelor.merchant.feature.transaction.history.model

import com.google.gson.annotations.SerializedName

class TxnRecord {
    @SerializedName("description")
    var description: String? = null

    @SerializedName("txnType")
    var transactionType: String? = null

    @SerializedName("ampTxnId")
    var transactionId: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("dateTime")
    var TxnDate: String? = null

    @SerializedName("amount")
    var orignalAmount: String? = null
    var formattedTime: String? = null
}
