/*
 * Wraps the plans in a MetaResponse. The JSON constructor converts the whole object to a
 * SurakshaPlansDTO with Gson, and the exception constructor passes the error straight to the base
 * class.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class SurakshaPlansResponse : MetaResponse {
    @JvmField
    var plans: SurakshaPlansDTO? = null

    constructor(exception: Exception) : super(exception)

    constructor(jsonObjectResponse: JSONObject) : super(Exception()) {
        val gson = Gson()
        try {
            val data = gson.fromJson(
                jsonObjectResponse.toString(),
                SurakshaPlansDTO::class.java
            )
            plans = data
        } catch (e: Exception) {
            ApbLogger.log("Error", e.message)
        }
    }

}
