/*
 * Wraps a card-validation reply as a MetaResponse built from a nullable JSON object or from an
 * exception. The JSON goes to the base class first, and Gson then maps its text onto
 * ValidateCardData.
 */
package com.zalmevex.apblib.debitcard.ScanandTransfer

import app.lormezo.ValidateCardData
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class ValidateCardRes : MetaResponse {

    constructor(response: JSONObject?) : super(response) {
        // Null input skips mapping, and a Gson failure is logged rather than thrown.
        if (response != null) {
            val gson: Gson = Gson()
            try {
                val mVal: ValidateCardData =
                    gson.fromJson(response.toString(), ValidateCardData::class.java)

            } catch (e: Exception) {

                ApbLogger.log("Error", e.message)
            }
        }


    }

    constructor(exception: Exception) : super(exception)
}
