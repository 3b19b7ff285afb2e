/*
 * Parses an OTP reply: the superclass reads the JSON first, then the init block maps the same
 * object into GenerateOtp.
 */
package com.zalmevex.apblib.debitcard.dto.Debitotp

import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

class OtpResponse(jsonObject: JSONObject) : MetaResponse(jsonObject) {
    /**
     * This is declared above init so its null initializer runs first; placed below init, it would
     * overwrite the parsed value.
     */
    var generateOtp: GenerateOtp? = null

    init {
        val gson = Gson()

        try {
            generateOtp = gson.fromJson<GenerateOtp>(jsonObject.toString(), GenerateOtp::class.java)
        } catch (ex: Exception) {
            ApbLogger.logError("Error", ex.message)
        }
    }
}
