/*
 * Holds daily, monthly and yearly limits as nullable strings that Gson fills from keys of the same
 * names.
 */
package com.pridelor.promoter.response

import com.google.gson.annotations.SerializedName

data class TransactionLimit(
    @SerializedName("daily")
    val daily: String?=null,
    @SerializedName("monthly")
    val monthly: String?=null,
    @SerializedName("yearly")
    val yearly: String?=null
)
