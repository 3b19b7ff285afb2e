/*
 * Holds an MPIN verification reply's meta: code, description and status, all nullable.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class AuthVerifyMpinMeta(
	@SerializedName("code")
	val code: String?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("status")
	val status: Int?
)
