/*
 * Builds a MetaResponse either from a nullable JSON object or from an exception. For a non-null
 * object it also tries a Gson parse of the JSON text, and any failure is logged through ApbLogger
 * instead of thrown.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.DebitCard

import cardmodel.CardsInfoDetail
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class CardsInfoDetailResponse : MetaResponse {
    constructor(jsonObject: JSONObject?) : super(jsonObject) {
        if (jsonObject != null) {
            val gson = Gson()
            try {
                val listType = gson.fromJson(jsonObject.toString(), CardsInfoDetail::class.java)
            } catch (e: Exception) {
                ApbLogger.logError("Exception", e.message)
            }
        }
    }

    /**
     * On the error path the exception goes straight to MetaResponse and no parsing is tried.
     */
    constructor(exception: Exception):super(exception)
}
