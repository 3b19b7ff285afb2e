/*
 * Summary response: an aggregationType, a graphData list of GraphDatum points that each hold their
 * transactions, and overall TotalSales figures.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class SalesSummaryResponseDTO {
    @SerializedName("aggregationType")
    val aggregationType: String? = null

    @SerializedName("graphData")
    val graphData: List<GraphDatum>? = null

    @SerializedName("totalSales")
    val totalSales: TotalSales? = null
}
