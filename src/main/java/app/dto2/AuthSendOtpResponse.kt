/*
 * Wraps a send-OTP reply; meta and data are transient, so Gson with default settings skips them.
 */
package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

data class AuthSendOtpResponse(
	@SerializedName("meta")
	@Transient
	val meta: AuthSendOtpMeta?,
	@SerializedName("data")
	@Transient
	private val data: AuthSendOtpData? = null,
) : CommonResponseDTO<Any>()
