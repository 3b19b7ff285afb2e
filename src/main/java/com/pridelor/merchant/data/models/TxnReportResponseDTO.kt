/*
 * Gson target for a report response; txnRecord starts as an empty list, so a missing key still
 * leaves a usable list.
 */
package com.pridelor.merchant.data.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class TxnReportResponseDTO {
    @SerializedName("txnRecord")
    var txnRecord: ArrayList<TxnReportModel> = ArrayList()
}
