/*
 * Builds a MetaResponse from the reply JSON and parses the same JSON text with Gson into a
 * DebitCardPayment stored in payment.
 */
package com.zalmevex.apblib.debitcard.dto.PaymentResponce

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson

import org.json.JSONObject

class PaymentResponce(jsonObject: JSONObject) : MetaResponse(jsonObject) {
    @JvmField
    var payment: DebitCardPayment? = null

    init {
        val gson = Gson()
        try {
            payment = gson.fromJson(
                jsonObject.toString(),
                DebitCardPayment::class.java
            )
        } catch (e: Exception) {
            // Failures are only logged, which leaves payment null.
            ApbLogger.log(
                "Error", e.message
            )
        }
    }
}
