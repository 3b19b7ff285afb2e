/*
 * Gson body for verifying a customer by OTP; version, channel and language take defaults when
 * omitted.
 */
package app.verify

import com.google.gson.annotations.SerializedName

/**
 * customerId, otpCode and feSessionId have no defaults and must be passed, though null is
 * accepted.
 */
data class VerifyCustomerRequest(
    @SerializedName("customerId") val customerId: String?,
    @SerializedName("ver") val ver: String? = "1.0",
    @SerializedName("channel") val channel: String? = "RAPP",
    @SerializedName("otpCode") val otpCode: String?,
    @SerializedName("verToken") val verToken: String? = null,
    @SerializedName("feSessionId") val feSessionId: String?,
    @SerializedName("langId") val langId: String? = "001"
)
