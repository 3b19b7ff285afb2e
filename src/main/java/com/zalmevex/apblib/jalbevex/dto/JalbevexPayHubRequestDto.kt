/*
 * Immutable request body of seven non-null strings, each mapped by Gson to its own JSON key. It is
 * Serializable, so it can be put into a Bundle.
 */
package com.zalmevex.apblib.jalbevex.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class JalbevexPayHubRequestDto  (
    @SerializedName("bioMetricData")
    val bioMetricData: String,
    @SerializedName("biometricType")
    val biometricType: String,
    @SerializedName("customerId")
    val customerId: String,
    @SerializedName("insuranceId")
    val insuranceId: String,
    @SerializedName("insuranceProductId")
    val insuranceProductId: String,
    @SerializedName("retailerMpin")
    val retailerMpin: String,
    @SerializedName("biometricConsent")
    val biometricConsent: String


) : Serializable
