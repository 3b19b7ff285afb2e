/*
 * Builds a MetaResponse from a charges reply and also maps the whole JSON with Gson onto
 * GetChargesResponse. The result is kept in chargesResponse for callers.
 */
package com.zalmevex.apblib.debitcard.dto

import com.zalmevex.apblib.debitcard.GetChargesResponse
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class DebitChargesResponse : MetaResponse {

    /**
     * Stays null when Gson throws, so readers must null-check it.
     */
    var chargesResponse: GetChargesResponse? = null

    constructor(jSONObject: JSONObject) :
            super(jSONObject) {
        val gson: Gson = Gson()

        try {


            this.chargesResponse = gson.fromJson(
                jSONObject.toString(),
                GetChargesResponse::class.java
            )

        } catch (e: Exception) {

            // The exception is logged and swallowed, which leaves the base response intact.
            ApbLogger.log("LOG_TAG", "Response123 == $e")
        }
    }
}
