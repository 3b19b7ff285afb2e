/*
 * Count and amount totals; built without arguments they default to 0 and "0.00".
 */
package com.pridelor.merchant.feature.sales.model

import com.google.gson.annotations.SerializedName

data class SalesAmountResponseDto(

    @SerializedName("count")
    val count: Long? = 0,

    @SerializedName("amount")
    val amount: String? = "0.00",
)
