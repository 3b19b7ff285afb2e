/*
 * Wraps a pull-inventory-transfer reply as a MetaResponse built from either a JSON object or an
 * exception. With JSON, the base class receives the object first, and Gson then maps its text onto
 * PullInventoryTransferData.
 */
package com.zalmevex.apblib.debitcard.ScanandTransfer

import app.lormezo.PullInventoryTransferData
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class PullInventoryTransferRes : MetaResponse {

    constructor(response: JSONObject?) : super(response) {
        // A null response skips the Gson step. Any mapping error is only logged, so construction
        // still completes with the state set by the base constructor.
        if (response != null) {
            val gson: Gson = Gson()
            try {
                val mVal: PullInventoryTransferData = gson.fromJson(
                    response.toString(),
                    PullInventoryTransferData::class.java
                )

            } catch (e: Exception) {

                ApbLogger.log("Error", e.message)
            }
        }


    }

    constructor(exception: Exception) : super(exception)
}
