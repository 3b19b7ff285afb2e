package com.pridelor.promoter.businessSummary

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.pridelor.promoter.response.TransactionLimit
import org.json.JSONObject

/**
 * The merchant's transaction limits ({meta: {status}, data: {daily, monthly, yearly}}) for the
 * check that asked for them; an error or a missing body is not successful and has no limits.
 */
class TransactionLimitsResponse {
    var checkType: String? = null
        private set
    var isSuccessful: Boolean = false
        private set
    var transactionLimit: TransactionLimit? = null
        private set
    var error: VolleyError? = null
        private set

    constructor(response: JSONObject?, checkType: String) {
        this.checkType = checkType
        isSuccessful = response?.optJSONObject("meta")?.optInt("status", -1) == 0
        val data = response?.optJSONObject("data")
        if (data != null) {
            transactionLimit = Gson().fromJson(data.toString(), TransactionLimit::class.java)
        }
    }

    constructor(error: VolleyError?) {
        this.error = error
    }
}
