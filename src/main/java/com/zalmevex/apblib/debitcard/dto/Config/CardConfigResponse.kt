/*
 * Builds a response from a card configuration reply, passing either an exception or the JSON to
 * the superclass and test-parsing the JSON as CardConfig.
 */
package com.zalmevex.apblib.debitcard.dto.Config

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import config.CardConfig
import org.json.JSONObject

class CardConfigResponse : MetaResponse {

    constructor(exception: Exception) : super(exception)
    constructor(jsonObject: JSONObject?) : super(jsonObject) {
        // A null object goes straight to the superclass with no parse attempt.
        if (jsonObject != null) {
            val gson = Gson()

            try {
                // Parsed only to check the payload; the result is not kept.
                val cardConfig =
                    gson.fromJson(jsonObject.toString(), CardConfig::class.java)
            } catch (ex: Exception) {
                // A malformed payload is only logged, so construction still succeeds and the
                // caller sees no error.
                ApbLogger.logError("Error", ex.message)
            }
        }
    }
}
