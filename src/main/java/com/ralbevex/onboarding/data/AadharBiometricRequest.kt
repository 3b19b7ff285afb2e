/*
 * Holds the body of an Aadhaar biometric authentication request; Gson serializes each field under
 * the JSON key in its @SerializedName annotation.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Only requester is non-null; msisdn, biometricType and useCase are mutable and default to an
 * empty string when omitted.
 */
data class AadharBiometricRequest (


	@SerializedName("requester") val requester : RequesterBioMetric,
	@SerializedName("deviceDetails") val deviceDetails : DeviceDetails?,
	@SerializedName("biometricData") val biometricData : String?,
	@SerializedName("serviceCode") val serviceCode : String?,
	@SerializedName("hmac") val hmac : String?,
	@SerializedName("certificateIdentifier") val certificateIdentifier : String?,
	@SerializedName("skey") val skey : String?,
	@SerializedName("aadhaarTimestamp") val aadhaarTimestamp : String?,
	@SerializedName("msisdn") var msisdn: String? = "",
	@SerializedName("biometricType") var biometricType: String? = "",
	@SerializedName("useCase") var useCase: String? = ""

)
