/*
 * Gson model whose "txns" array maps to txnRecord, null when absent.
 */
package com.pridelor.merchant.feature.recharge.model

import com.google.gson.annotations.SerializedName

class RechargeHistoryResponseDto {

    @SerializedName("txns")
    var txnRecord: List<TxnRecord>? = null

}
