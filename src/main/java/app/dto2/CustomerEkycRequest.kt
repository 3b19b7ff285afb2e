/*
 * Carries an eKYC request: the biometric type and PID block, with consent flag and reference
 * defaulting when not passed.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class CustomerEkycRequest(
	@SerializedName("biometricType")
	val biometricType: String,

	@SerializedName("consentTaken")
	val consentTaken: String = "Y",

	@SerializedName("consentRef")
	val consentRef: String = "EKYCCONSENTREF",

	@SerializedName("pidBlock")
	val pidBlock: CustomerEkycPidBlock
)
