/*
 * Keeps a JSON reply as a MetaResponse and also parses the whole object with Gson into an
 * OrderHistoryResponse.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class OrderHistoryDetails : MetaResponse {

    /**
     * Stays null if the input was null, parsing threw, or the exception constructor ran.
     */
    var orderHistoryResponse: OrderHistoryResponse? = null

    constructor(data: JSONObject?) : super(data) {
        data?.let {
            val gson = Gson()
                try {
                    orderHistoryResponse = gson.fromJson(data.toString(), OrderHistoryResponse::class.java)
                } catch (e: Exception) {
                    // Parse errors are only logged, never rethrown.
                    ApbLogger.logMessage("Exception", e.message)
                }
        }
    }

    constructor(exception: Exception) : super(exception) {
        ApbLogger.logMessage("Exception", exception.message)
    }

}
