/*
 * Builds a MetaResponse from JSON and fills inventory by parsing the whole JSON text with Gson
 * into a DebitCardInventoryResponse; a parse failure is logged and leaves inventory null.
 */
package com.zalmevex.apblib.debitCardRetailer.dto

import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.DebitCardInventoryResponse
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class DebitCardDetailResponce : MetaResponse {
    /**
     * Null when the object is built from an exception or when the Gson parse throws.
     */
    var inventory: DebitCardInventoryResponse?=null
    constructor(jSONObject: JSONObject) : super(jSONObject) {
        val gson = Gson()
        try {
            inventory = gson.fromJson(jSONObject.toString(), DebitCardInventoryResponse::class.java)
        } catch (e: Exception) {
            ApbLogger.logError("Exception", e.message)
        }
    }

    constructor(error: Exception) : super(error)



}
