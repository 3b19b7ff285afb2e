package app.dto2

import com.google.gson.annotations.SerializedName

/** Gson body that confirms a remittance customer's registration with the OTP sent to them. */
data class CustomerJunkRegisterRequestDTO(
	@SerializedName("otp")
	val otp: String?,
	@SerializedName("feSessionId")
	val feSessionId: String?
)
