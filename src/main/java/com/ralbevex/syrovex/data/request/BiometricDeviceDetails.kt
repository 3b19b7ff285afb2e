/*
 * Gson request body describing a registered biometric device as nullable strings, each serialized
 * under a key equal to its property name.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so all seven arguments must be passed, even when null; Gson by default
 * leaves null fields out of its output.
 */
data class BiometricDeviceDetails(
    @SerializedName("registeredDeviceModelID")
    val registeredDeviceModelID: String?,

    @SerializedName("uniqueDeviceCode")
    val uniqueDeviceCode: String?,

    @SerializedName("registeredDeviceServiceID")
    val registeredDeviceServiceID: String?,

    @SerializedName("registeredDeviceServiceVersion")
    val registeredDeviceServiceVersion: String?,

    @SerializedName("registeredDeviceProviderCode")
    val registeredDeviceProviderCode: String?,

    @SerializedName("registeredDevicePublicKeyCertificate")
    val registeredDevicePublicKeyCertificate: String?,

    @SerializedName("registeredDeviceCode")
    val registeredDeviceCode: String?
)
