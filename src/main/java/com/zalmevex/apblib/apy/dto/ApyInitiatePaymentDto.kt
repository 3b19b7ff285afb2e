/*
 * Gson request payload for initiating a payment; each field is a non-null String written under its
 * annotated key, and the class is Java-Serializable.
 */
package com.zalmevex.apblib.apy.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ApyInitiatePaymentDto (
    @SerializedName("bioMetricData") val bioMetricData : String,
    @SerializedName("customerId") val customerId : String,
    @SerializedName("retailerMpin") val retailerMpin : String,
    @SerializedName("biometricType") val biometricType : String,
    @SerializedName("purposeRefNo") val purposeRefNo : String
): Serializable
