/*
 * Holds the biometric PID block of an eKYC request: the captured pid with its skey, hmac and ci,
 * plus the registered device's codes, model, provider, certificate and service details. Gson
 * writes each field under its annotated name.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * Every field is required except serviceType and subType, which take their fixed defaults when the
 * constructor call leaves them out.
 */
data class CustomerEkycPidBlock(
	@SerializedName("ci")
	val ci: String,
	@SerializedName("hmac")
	val hmac: String,
	@SerializedName("pid")
	val pid: String,
	@SerializedName("pidTs")
	val pidTs: String,
	@SerializedName("registeredDeviceCode")
	val registeredDeviceCode: String,
	@SerializedName("registeredDeviceModelID")
	val registeredDeviceModelID: String,

	@SerializedName("registeredDeviceProviderCode")
	val registeredDeviceProviderCode: String,

	@SerializedName("registeredDevicePublicKeyCertificate")
	val registeredDevicePublicKeyCertificate: String,
	@SerializedName("registeredDeviceServiceID")
	val registeredDeviceServiceID: String,

	@SerializedName("registeredDeviceServiceVersion")
	val registeredDeviceServiceVersion: String,

	@SerializedName("serviceType")
	val serviceType: String = "2",

	@SerializedName("skey")
	val skey: String,

	@SerializedName("subType")
	val subType: String = "IIR",
	@SerializedName("udc")
	val udc: String,
)
