/*
 * Gson target for a cashback reply: the JSON cashbackSum total is stored in cashback, beside the
 * txnRecord list.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class CashbackResponseDTO {
    @SerializedName("cashbackSum")
    var cashback: Int? = null

    @SerializedName("txnRecord")
    var txnRecord: List<TxnRecord>? = null
}
