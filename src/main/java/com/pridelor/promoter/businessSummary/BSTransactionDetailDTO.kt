package com.pridelor.promoter.businessSummary

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The merchant's settlement details that open the business summary: the token its summary and
 * limit requests carry, and the last transaction and settlement. Handed to BusinessSummaryActivity
 * as the "profile" extra.
 */
class BSTransactionDetailDTO : Serializable {
    @SerializedName("authToken")
    var authToken: String? = null

    @SerializedName("lastTxnDetails")
    var lastTxnDetails: TxnDetails? = null

    @SerializedName("lastSettlementDetails")
    var lastSettlementDetails: TxnDetails? = null
}
