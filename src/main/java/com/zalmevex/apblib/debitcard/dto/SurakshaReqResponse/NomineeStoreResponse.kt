/*
 * Builds a MetaResponse in one of two ways. From a reply JSON object, it also parses the same text
 * with Gson into a NomineeStoreDTO held in store. From an exception, it logs the exception's
 * message.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson

import org.json.JSONObject

class NomineeStoreResponse : MetaResponse {
    @JvmField
    var store: NomineeStoreDTO? = null

    constructor(jsonObject: JSONObject?) : super(jsonObject) {
        // A null object skips parsing, so store stays null.
        jsonObject?.let {
            val gson = Gson()
            try {
                store = gson.fromJson(
                    jsonObject.toString(),
                    NomineeStoreDTO::class.java
                )
            } catch (e: Exception) {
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
