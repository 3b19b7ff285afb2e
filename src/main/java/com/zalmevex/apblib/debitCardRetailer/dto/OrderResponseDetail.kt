/*
 * Builds a MetaResponse from JSON and parses the same JSON text with Gson into an OrderDetail, and
 * a parse failure is logged through ApbLogger rather than thrown.
 */
package com.zalmevex.apblib.debitCardRetailer.dto

import com.zalmevex.apblib.debitCardRetailer.dto.Order.OrderDetail
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class OrderResponseDetail : MetaResponse {
    /**
     * Stays null when the Gson parse throws.
     */
    var orderDetail: OrderDetail?=null
    constructor(jSONObject: JSONObject) : super(jSONObject) {
        val gson = Gson()
        try {
            orderDetail = gson.fromJson(jSONObject.toString(), OrderDetail::class.java)
        } catch (e: Exception) {
            ApbLogger.logError("Exception", e.message)
        }
    }
}
