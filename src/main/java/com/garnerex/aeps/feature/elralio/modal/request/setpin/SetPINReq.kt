/*
 * Holds the fields of a set-PIN request for Gson serialization. Every property is nullable, and by
 * default Gson leaves null fields out of the JSON.
 */
package com.garnerex.aeps.feature.elralio.modal.request.setpin

import com.google.gson.annotations.SerializedName

/**
 * The property customerMobileNo is written under the JSON key customerNo, so renaming the Kotlin
 * property does not change the wire key.
 */
data class SetPINReq(
    @SerializedName("agentId")
    val agentId: String?,
    @SerializedName("cardNo")
    val cardNo: String?,
    @SerializedName("maskCardNo")
    val maskCardNo: String?,
    @SerializedName("ksn")
    val ksn: String?,
    @SerializedName("pinData")
    val pinData: String?,
    @SerializedName("customerNo")
    val customerMobileNo: String?,
    @SerializedName("partnerId")
    val partnerId: String?,
    @SerializedName("terminalId")
    val terminalId: String?,
    @SerializedName("requestId")
    val requestId: String?
)
