/*
 * Overall totals parsed by Gson: a nullable Double amount and a nullable Int count.
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

class TotalSales {
    @SerializedName("amount")
    val amount: Double? = null

    @SerializedName("count")
    val count: Int? = null
}
