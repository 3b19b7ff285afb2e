/*
 * Parses a whole OTP verification reply into a VerifyOtp, after the MetaResponse superclass has
 * taken the same JSONObject.
 */
package com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson

import org.json.JSONObject

class VerifyOTPResponseData(jSONObject: JSONObject) : MetaResponse(jSONObject) {
    @JvmField
    var verifyOtp: VerifyOtp? = null

    /**
     * Any parse failure is logged and leaves verifyOtp null, so readers must check it for null.
     */
    init {
        val gson = Gson()
        try {
            verifyOtp = gson.fromJson(jSONObject.toString(), VerifyOtp::class.java)
        } catch (e: Exception) {
            ApbLogger.log("Error", e.message)
        }
    }
}
