/*
 * Holds a biometric capture block as nullable strings, each tied to its JSON key through a Gson
 * SerializedName annotation, so property names and wire names can differ.
 */
package com.garnerex.aeps.feature.elralio.modal.request.biometric

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so callers must pass each one, with null allowed;
 * the sskey property maps to the JSON key skey.
 */
data class PidBlock(
    @SerializedName("ci")
    val ci: String?,
    @SerializedName("hmac")
    val hmac: String?,
    @SerializedName("pid")
    val pid: String?,
    @SerializedName("pidTs")
    val pidTs: String?,
    @SerializedName("registeredDeviceCode")
    val registeredDeviceCode: String?,
    @SerializedName("registeredDeviceModelID")
    val registeredDeviceModelID: String?,
    @SerializedName("registeredDeviceProviderCode")
    val registeredDeviceProviderCode: String?,
    @SerializedName("registeredDevicePublicKeyCertificate")
    val registeredDevicePublicKeyCertificate: String?,
    @SerializedName("registeredDeviceServiceID")
    val registeredDeviceServiceID: String?,
    @SerializedName("registeredDeviceServiceVersion")
    val registeredDeviceServiceVersion: String?,
    @SerializedName("serviceType")
    val serviceType: String?,
    @SerializedName("skey")
    val sskey: String?,
    @SerializedName("subType")
    val subType: String?,
    @SerializedName("biometricType")
    val biometricType: String?,
    @SerializedName("udc")
    val udc: String?
)
