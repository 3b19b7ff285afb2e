package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the SBA customer's send-OTP request (remittance registration). The request's headers
 * read its session id through getFeSessionId.
 */
class SBASendOtpRequestDTO(
	@SerializedName("feSessionId")
	private val feSessionId: String,
	@SerializedName("custMsisdn")
	private val custMsisdn: String?,
	@SerializedName("updateCustType")
	private val updateCustType: String?,
	@SerializedName("aftEligible")
	private val aftEligible: Boolean
) {
	fun getFeSessionId(): String = feSessionId
}
