package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.GenericRequestDTO
import com.google.gson.annotations.SerializedName

/**
 * Validates an APY customer with the OTP the customer received, and records the consent given.
 */
class ApyValidateCustomerRequestDto : GenericRequestDTO() {
    @SerializedName("customerId") var customerId: String? = null
    @SerializedName("sourceId") var sourceId: String? = null
    @SerializedName("otpCode") var otpCode: String? = null
    @SerializedName("verToken") var verToken: String? = null
    @SerializedName("appVersion") var appVersion: String? = null
    @SerializedName("source") var source: String? = null
    @SerializedName("consent") var consent: ConsentBean? = null

    class ConsentBean {
        @SerializedName("authMode") var authMode: String? = null
        @SerializedName("description") var description: String? = null
    }
}
