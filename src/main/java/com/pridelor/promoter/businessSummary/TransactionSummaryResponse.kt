package com.pridelor.promoter.businessSummary

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.pridelor.promoter.response.BusinessSummaryData
import org.json.JSONObject

/**
 * The merchant's business summary ({meta: {status}, data: {merchantBusinessSummary: [...]}}) for
 * the check that asked for it; an error or a missing body is not successful and has no summary.
 */
class TransactionSummaryResponse {
    var checkType: String? = null
        private set
    var isSuccessful: Boolean = false
        private set
    var summary: BusinessSummaryData? = null
        private set
    var error: VolleyError? = null
        private set

    constructor(response: JSONObject?, checkType: String) {
        this.checkType = checkType
        isSuccessful = response?.optJSONObject("meta")?.optInt("status", -1) == 0
        val data = response?.optJSONObject("data")
        if (data != null) {
            summary = Gson().fromJson(data.toString(), BusinessSummaryData::class.java)
        }
    }

    constructor(error: VolleyError?) {
        this.error = error
    }
}
