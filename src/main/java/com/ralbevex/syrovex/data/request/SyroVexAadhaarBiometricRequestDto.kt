/*
 * Request body that carries biometric data alongside device details, hmac, skey and a certificate
 * identifier, serialized by Gson under each SerializedName key.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * Only requester is non-nullable; msisdn, biometricType and useCase default to an empty string
 * rather than null and stay mutable, while every other field must be passed explicitly to the
 * constructor.
 */
data class SyroVexAadhaarBiometricRequestDto(
    @SerializedName("requester") val requester: SyroVexRequester,
    @SerializedName("deviceDetails") val deviceDetails: BiometricDeviceDetails?,
    @SerializedName("biometricData") val biometricData: String?,
    @SerializedName("serviceCode") val serviceCode: String?,
    @SerializedName("hmac") val hmac: String?,
    @SerializedName("certificateIdentifier") val certificateIdentifier: String?,
    @SerializedName("skey") val skey: String?,
    @SerializedName("aadhaarTimestamp") val aadhaarTimestamp: String?,
    @SerializedName("msisdn") var msisdn: String? = "",
    @SerializedName("biometricType") var biometricType: String? = "",
    @SerializedName("useCase") var useCase: String? = ""
)
