/*
 * Request body for submitting a device IMEI, with Gson writing each property under the JSON key
 * named in its annotation.
 */
package com.pridelor.merchant.feature.soundbox.activation.models

import com.google.gson.annotations.SerializedName

data class SubmitImeiRequestDto(
    @SerializedName("deviceImei")
    val deviceImei: String,
    @SerializedName("planId")
    val planId: String?,
    @SerializedName("payReqId")
    val payReqId: String?
)
