/*
 * Gson model for a transaction-history reply: status strings at the top, plus a nested TxnRecords
 * wrapper whose txnRecord list holds one TxnRecord per transaction. Every value, amounts, charges
 * and date-times included, stays a nullable String as received, so callers parse or format it
 * themselves.
 */
package com.zalmevex.apblib.cms.dto

import com.google.gson.annotations.SerializedName

class CMSTransHistoryResponseDTO {
    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("errorCode")
    var errorCode: String? = null

    @SerializedName("messageText")
    var messageText: String? = null

    @SerializedName("noRecords")
    var noRecords: String? = null

    @SerializedName("txnRecords")
    var txnRecords: TxnRecords? = null

    inner class TxnRecord {
        @SerializedName("ampTxnId")
        var ampTxnId: String? = null

        @SerializedName("beneAccNo")
        var beneAccNo: String? = null

        @SerializedName("beneName")
        var beneName: String? = null

        @SerializedName("customerId")
        var customerId: String? = null

        @SerializedName("retailerId")
        var retailerId: String? = null

        @SerializedName("rrn")
        var rrn: String? = null

        @SerializedName("txnAmount")
        var txnAmount: String? = null

        @SerializedName("txnCharge")
        var txnCharge: String? = null

        @SerializedName("txnDateTime")
        var txnDateTime: String? = null

        /**
         * The JSON key is batchState, not txnStatus, so the property name and the wire name
         * differ; renaming the annotation breaks the mapping.
         */
        @SerializedName("batchState")
        var txnStatus: String? = null

        @SerializedName("txnType")
        var txnType: String? = null

        @SerializedName("userMessage")
        var userMessage: String? = null

        @SerializedName("voltTxnId")
        var voltTxnId: String? = null
    }

    inner class TxnRecords {
        /**
         * Starts as an empty list rather than null.
         */
        @SerializedName("txnRecord")
        var txnRecord: List<TxnRecord> = ArrayList()
    }

}
