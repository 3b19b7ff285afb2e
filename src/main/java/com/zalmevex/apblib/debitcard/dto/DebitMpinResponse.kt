/*
 * Builds a MetaResponse from an MPIN reply and maps the same JSON with Gson onto
 * DebitCardMpinResponse, which is exposed through mpinResponse.
 */
package com.zalmevex.apblib.debitcard.dto

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class DebitMpinResponse : MetaResponse {

    /**
     * Null until parsing succeeds. A Gson failure is only logged, so in that case the field
     * remains null.
     */
    var mpinResponse: DebitCardMpinResponse? = null

    constructor(jSONObject: JSONObject) :
            super(jSONObject) {
        val gson: Gson = Gson()

        try {


            this.mpinResponse = gson.fromJson(
                jSONObject.toString(),
                DebitCardMpinResponse::class.java
            )

        } catch (e: Exception) {

            ApbLogger.log("LOG_TAG", "Response123 == $e")
        }
    }
}
