/*
 * Gson model of one recharge transaction: each JSON key maps to a differently named string
 * property, which stays null when the key is missing.
 */
package com.pridelor.merchant.feature.recharge.model

import com.google.gson.annotations.SerializedName

class TxnRecord {

    @SerializedName("txnId")
    var transactionId: String? = null

    @SerializedName("amount")
    var orignalAmount: String? = null

    @SerializedName("narration")
    var description: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("txnTime")
    var txnDate: String? = null

    /**
     * With no annotation, Gson reads this from a "formattedTime" key.
     */
    var formattedTime: String? = null

}
