/*
 * Gson-mapped page of settlement records, with the page number, a flag for whether another page
 * follows and a record count.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class SettlementReportResponseDTO {
    @SerializedName("txns")
    var settlementRecords: List<SettlementRecord> ?= null

    @SerializedName("pageNo")
    var pageNo: Int? = null

    @SerializedName("nextPageExists")
    var nextPageExists: Boolean? = null

    @SerializedName("noOfTxns")
    var noRecords: Int? = null

}
