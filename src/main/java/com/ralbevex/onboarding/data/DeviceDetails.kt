/*
 * Gson-mapped set of seven registered-device attributes, from model and service IDs to a public
 * key certificate.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an instance can be built with only some values known. Gson leaves
 * null fields out when serializing unless serializeNulls is enabled.
 */
data class DeviceDetails(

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
