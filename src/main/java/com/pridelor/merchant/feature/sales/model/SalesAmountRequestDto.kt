/*
 * Request body for a sales amount query; Gson writes each field under its annotated key and, by
 * default, leaves out any field that is null.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class SalesAmountRequestDto {
    @SerializedName("aggregationType")
    var aggregationType: String? = null

    @SerializedName("custType")
    var custType: String? = null

    /**
     * filters is typed Any?, so the assigned object is serialized by its runtime type.
     */
    @SerializedName("filters")
    var filters: Any? = null

    @SerializedName("fromDate")
    var fromDate: String? = null

    @SerializedName("merchantId")
    var merchantId: String? = null

    @SerializedName("mobNumber")
    var mobNumber: String? = null

    @SerializedName("noOfRecords")
    var noOfRecords: Int? = null

    @SerializedName("page")
    var page: Int? = null

    @SerializedName("toDate")
    var toDate: String? = null
}
