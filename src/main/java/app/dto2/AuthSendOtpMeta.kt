/*
 * Holds a send-OTP reply's meta: code, description and status, each nullable.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class AuthSendOtpMeta(
	@SerializedName("code")
	val code: String?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("status")
	val status: Int?,
)
