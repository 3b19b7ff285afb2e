/*
 * Serializable device record parsed by Gson; each SerializedName matches its property name, so
 * renaming a property leaves the JSON key unchanged.
 */
package com.ralbevex.onboarding.biometricnetwork

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceDataDto(
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("modified_date")
    val modified_date: String,
    @SerializedName("serialId")
    val serialId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("pass")
    val pass: String
) : Serializable
