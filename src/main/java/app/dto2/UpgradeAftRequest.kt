/*
 * Carries an upgrade request for a customer and front-end session, with nullable SBA and current
 * account statuses; sbaDataSynced defaults to false when omitted.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class UpgradeAftRequest(
	@SerializedName("sbaAccountStatus")
	val sbaAccountStatus: String?,

	@SerializedName("sbaCustomer")
	val sbaCustomer: Boolean,

	@SerializedName("feSessionId")
	val feSessionId: String,

	@SerializedName("customerId")
	val customerId: String,

	@SerializedName("curAccountStatus")
	val curAccountStatus: String?,

	@SerializedName("sbaDataSynced")
	val sbaDataSynced: Boolean = false
)
