/*
 * Gson-mapped transaction entry in which every field is nullable and mutable; formattedTime
 * carries no serialized-name annotation, unlike the other fields.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class TxnRecord {
    @SerializedName("ampTxnId")
    var transactionId: String? = null

    @SerializedName("amount")
    var orignalAmount: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("txnType")
    var transactionType: String? = null


    @SerializedName("dateTime")
    var txnDate: String?= null

    var formattedTime: String ?= null

}
