/*
 * Settlement history reply: a merchantId and its list of SettlementHistoryResponse entries, read
 * by Gson.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class SettlementHistoryResponseDTO {

    @SerializedName("merchantId")
    var merchantId: String? = null

    @SerializedName("settlementHistoryResponses")
    var settlementHistoryResponses: List<SettlementHistoryResponse>? = null
}
