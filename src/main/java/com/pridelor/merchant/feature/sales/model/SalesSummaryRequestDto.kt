/*
 * Request body for a sales summary query, with the same fields as SalesAmountRequestDto plus
 * channel; under Gson's default settings null fields are left out.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class SalesSummaryRequestDto {
    @SerializedName("aggregationType")
    var aggregationType: String? = null

    @SerializedName("channel")
    var channel: Any? = null

    @SerializedName("custType")
    var custType: String? = null

    @SerializedName("filters")
    var filters: Any? = null

    /**
     * The JSON key comes from the annotation, so from_Date and to_Date are still sent as fromDate
     * and toDate.
     */
    @SerializedName("fromDate")
    var from_Date: String? = null

    @SerializedName("merchantId")
    var merchantId: String? = null

    @SerializedName("mobNumber")
    var mobNumber: String? = null

    @SerializedName("noOfRecords")
    var noOfRecords: Int? = null

    @SerializedName("page")
    var page: Int? = null

    @SerializedName("toDate")
    var to_Date: String? = null
}
