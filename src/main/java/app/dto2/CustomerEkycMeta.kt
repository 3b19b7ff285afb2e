/*
 * Holds an eKYC reply's meta: code, description and status, each nullable.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class CustomerEkycMeta(
	@SerializedName("code")
	val code: String?,
	@SerializedName("description")
	val description: String?,
	@SerializedName("status")
	val status: Int?,
)
