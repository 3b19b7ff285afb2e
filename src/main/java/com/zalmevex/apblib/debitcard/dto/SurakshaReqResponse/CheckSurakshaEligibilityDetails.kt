/*
 * Builds a MetaResponse either from a reply JSON object or from an exception, and logs the
 * exception's message in the second case.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson

import org.json.JSONObject

import parcel.SurakshaEligibility

class CheckSurakshaEligibilityDetails : MetaResponse {

    constructor(jsonObject: JSONObject?) : super(jsonObject) {
        // A null object still goes to the base constructor but skips the Gson step.
        jsonObject?.let {
            val gson = Gson()
            try {
                gson.fromJson(
                    jsonObject.toString(),
                    SurakshaEligibility::class.java
                )
            } catch (e: Exception) {
                // Gson parse errors are logged and not rethrown.
                ApbLogger.log(
                    "Error", e.message
                )
            }
        }
    }

    constructor(e: Exception) : super(e) {
        ApbLogger.log("Error", e.message)
    }
}
