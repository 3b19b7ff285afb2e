/*
 * Gson request body pairing a fromDate and toDate range with lists of payment statuses and
 * transaction categories, each under its annotated key.
 */
package commission.request

import com.google.gson.annotations.SerializedName

data class CommissionHistoryWithFiltersBody(
    @SerializedName("fromDate") val fromDate: String,
    @SerializedName("paymentStatus") val paymentStatus: List<String>,
    @SerializedName("toDate") val toDate: String,
    @SerializedName("tranCategory") val tranCategory: List<String>
)
