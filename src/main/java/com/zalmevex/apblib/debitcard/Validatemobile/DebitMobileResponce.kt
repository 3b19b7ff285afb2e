/*
 * Builds a MetaResponse for a mobile-validation reply from a JSON object or from an error message
 * string. The JSON is handed to the base class and then mapped by Gson onto
 * DebitCardMobileResponse.
 */
package com.zalmevex.apblib.debitcard.Validatemobile

import com.zalmevex.apblib.debitcard.dto.DebitCardMobileResponse
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class DebitMobileResponce : MetaResponse {

    /**
     * The JSONObject parameter is non-null, so no null check is needed before toString.
     */
    constructor(jsonObject: JSONObject) :
            super(jsonObject) {
        val gson: Gson = Gson()

        try {

            var mobileResponse: DebitCardMobileResponse = gson.fromJson(
                jsonObject.toString(),
                DebitCardMobileResponse::class.java
            )

        } catch (e: Exception) {
            // Mapping errors are logged and swallowed, so the object is still built.
            ApbLogger.log("Error", e.message)
        }


    }

    constructor(errorMessage: String) : super(errorMessage)
}
