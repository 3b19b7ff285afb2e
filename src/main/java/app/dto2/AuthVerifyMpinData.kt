package app.dto2

import com.google.gson.annotations.SerializedName

/** The data block of AuthVerifyMpinResponse. */
data class AuthVerifyMpinData(
	@SerializedName("sessionToken")
	val sessionToken: String?
)
