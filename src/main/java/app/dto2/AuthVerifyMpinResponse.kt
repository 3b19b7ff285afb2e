package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/** The MPIN verification's answer: its meta, and the session token that later OTP calls carry. */
data class AuthVerifyMpinResponse(
	@SerializedName("meta")
	@Transient
	val meta: AuthVerifyMpinMeta?,
	@SerializedName("data")
	@Transient
	val data: AuthVerifyMpinData? = null,
) : CommonResponseDTO<Any>()
