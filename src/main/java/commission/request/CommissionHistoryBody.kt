/*
 * Gson request body carrying a fromDate and toDate range under those JSON keys.
 */
package commission.request

import com.google.gson.annotations.SerializedName

data class CommissionHistoryBody(
    @SerializedName("fromDate") val fromDate: String,
    @SerializedName("toDate") val toDate: String
)
