/*
 * Holds one transaction as Gson parses it; every field is nullable, so a missing JSON key leaves
 * null and callers must check before use.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class MerchantTxn {
    /**
     * amount is a String here, unlike the Int in GraphDatum and the Double in TotalSales.
     */
    @SerializedName("amount")
    val amount: String? = null

    /**
     * Any? fields take whatever JSON type arrives: under Gson's default handling a number such as
     * 5 becomes the Double 5.0, and an object becomes a map.
     */
    @SerializedName("amountRefundedForRefund")
    val amountRefundedForRefund: Any? = null

    @SerializedName("ampTxnId")
    val ampTxnId: String? = null

    @SerializedName("assistedMobileNo")
    val assistedMobileNo: String? = null

    @SerializedName("customerIDForRefund")
    val customerIDForRefund: String? = null

    @SerializedName("dateTime")
    val dateTime: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("endMid")
    val endMid: Any? = null

    @SerializedName("feId")
    val feId: Any? = null

    @SerializedName("merchantId")
    val merchantId: String? = null

    @SerializedName("mname")
    val mname: Any? = null

    @SerializedName("mobNumber")
    val mobNumber: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("paymentRefNo")
    val paymentRefNo: Any? = null

    @SerializedName("txnStatus")
    val txnStatus: Any? = null

    @SerializedName("txnType")
    val txnType: Any? = null

    @SerializedName("ucIDForRefund")
    val ucIDForRefund: Any? = null

    /**
     * formattedTime is the only var here, so it can be set after parsing.
     */
    var formattedTime: String? = null
}
