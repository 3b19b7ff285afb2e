/*
 * One entry of the settlement history, with date, status, reason, amount and remedy all held as
 * nullable strings that Gson reads.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class SettlementHistoryResponse {

    @SerializedName("settlementDate")
    var settlementDate: String? = null

    @SerializedName("settlementStatus")
    var settlementStatus: String? = null

    @SerializedName("settlementStatusReason")
    var settlementStatusReason: String? = null

    @SerializedName("settlementAmount")
    var settlementAmount: String? = null

    @SerializedName("settlementRemedy")
    var settlementRemedy: String? = null
    /**
     * With no SerializedName, Gson matches this only to a key named formattedTime; otherwise it
     * stays null for the app to set.
     */
    var formattedTime: String? = null
}
