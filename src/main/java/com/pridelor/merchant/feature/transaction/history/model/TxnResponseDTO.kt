/*
 * Gson model of a history response: sales and cashback totals as strings, plus the list of
 * records.
 */
package com.pridelor.merchant.feature.transaction.history.model

import com.google.gson.annotations.SerializedName

class TxnResponseDTO {
    @SerializedName("salesSum")
    var salesSum: String? = null

    @SerializedName("cashbackSum")
    var cashbackSum: String? = null

    @SerializedName("txnRecord")
    var txnRecord: List<TxnRecord>? = null
}
