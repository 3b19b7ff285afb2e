/*
 * One graph point, pairing an integer amount and a date string with its MerchantTxn records; every
 * field is nullable.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class GraphDatum {
    @SerializedName("amount")
    val amount: Int? = null

    @SerializedName("date")
    val date: String? = null

    @SerializedName("merchantTxnList")
    val merchantTxnList: List<MerchantTxn>? = null
}
