/*
 * Gson-mapped row of a transaction report, where every field is nullable and some Kotlin names
 * differ from their JSON keys. Rows arrive inside TxnReportResponseDTO.txnRecord and can be
 * wrapped by TxnReportHistoryWrapper.
 */
package com.pridelor.merchant.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TxnReportModel : Serializable {

    @SerializedName("name")
    var custName: String? = null

    @SerializedName("mobNumber")
    var mobNumber: String? = null

    /**
     * The amount arrives as a string, while amountWithoutCharges, gst and serviceCharge are
     * numbers, so arithmetic across them needs parsing first.
     */
    @SerializedName("amount")
    var amount: String? = null

    @SerializedName("amountWithoutCharges")
    var amountWithoutCharges: Double? = null

    @SerializedName("gst")
    var gst: Double? = null

    @SerializedName("serviceCharge")
    var serviceCharge: Double? = null

    @SerializedName("dateTime")
    var dateTime: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("txnStatus")
    var txnStatus: String? = null

    /**
     * The JSON key paymentRefNo lands here, and the rRN extension reads it.
     */
    @SerializedName("paymentRefNo")
    var rrn: String? = null

    @SerializedName("txnType")
    var txnType: String? = null

    @SerializedName("vpa")
    var vpa: String? = null

    @SerializedName("bankIcon")
    var bankIcon: String? = null

    /**
     * The JSON key ampTxnId lands here, and the txnId extension reads it.
     */
    @SerializedName("ampTxnId")
    var transactionId: String? = null

    /**
     * These two fields have no SerializedName, so Gson matches them only by field name and leaves
     * them null otherwise.
     */
    var formattedDate: String? = null
    var formattedTime: String? = null


}
