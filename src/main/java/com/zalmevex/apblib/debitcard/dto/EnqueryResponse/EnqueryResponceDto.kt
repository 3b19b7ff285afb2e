/*
 * Turns a reply JSON object into a MetaResponse and, from the same JSON text, a Gson-parsed
 * EnquerySuccessDetail held in enquiryDetail.
 */
package com.zalmevex.apblib.debitcard.dto.EnqueryResponse

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson

import org.json.JSONObject

class EnqueryResponceDto(jsonObject: JSONObject) : MetaResponse(jsonObject) {
    @JvmField
    var enquiryDetail: EnquerySuccessDetail? = null

    init {
        val gson = Gson()
        try {
            enquiryDetail = gson.fromJson(
                jsonObject.toString(),
                EnquerySuccessDetail::class.java
            )
        } catch (e: Exception) {
            // Parse errors are only logged, so construction finishes with enquiryDetail still
            // null.
            ApbLogger.log(
                "Error",
                (e.message)
            )
        }
    }
}
