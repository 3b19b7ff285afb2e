/*
 * Carries an MPIN verification request: client credentials, timestamp, user, MPIN and a scope, all
 * non-null and serialized under the annotated names.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class AuthVerifyMpinRequest(
	@SerializedName("serviceId")
	val serviceId: String,

	@SerializedName("clientId")
	val clientId: String,

	@SerializedName("clientSecret")
	val clientSecret: String,

	@SerializedName("timestamp")
	val timestamp: String,

	@SerializedName("userId")
	val userId: String,

	@SerializedName("mpin")
	val mpin: String,

	@SerializedName("scope")
	val scope: AuthVerifyMpinScope
)
