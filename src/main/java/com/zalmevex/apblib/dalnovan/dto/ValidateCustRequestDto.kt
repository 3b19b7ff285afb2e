package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * Validates a PMJJBY customer with the OTP they received, recording the consent given.
 */
class ValidateCustRequestDto {
    @SerializedName("customerId") var customerId: String? = null
    @SerializedName("retailerId") var retailerId: String? = null
    @SerializedName("sourceId") var sourceId: String? = null
    @SerializedName("feSessionId") var feSessionId: String? = null
    @SerializedName("langId") var langId: String? = null
    @SerializedName("otpCode") var otpCode: String? = null
    @SerializedName("verToken") var verToken: String? = null
    @SerializedName("ver") var ver: String? = null
    @SerializedName("consent") var consent: ConsentBean? = null

    class ConsentBean {
        @SerializedName("authMode") var authMode: String? = null
        @SerializedName("description") var description: String? = null
    }
}
