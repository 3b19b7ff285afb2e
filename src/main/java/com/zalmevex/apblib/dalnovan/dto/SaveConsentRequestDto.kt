package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * Saves the consents given for a PMJJBY renewal, authorised by the customer's OTP.
 */
class SaveConsentRequestDto {
    @SerializedName("insuranceId") var insuranceId: String? = null
    @SerializedName("customerId") var customerId: String? = null
    @SerializedName("sourceId") var sourceId: String? = null
    @SerializedName("feSessionId") var feSessionId: String? = null
    @SerializedName("langId") var langId: String? = null
    @SerializedName("otpCode") var otpCode: String? = null
    @SerializedName("verToken") var verToken: String? = null
    @SerializedName("ver") var ver: String? = null
    @SerializedName("consentData") var consentData: ArrayList<ConsentContentBean>? = null
}
