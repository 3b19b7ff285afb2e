/*
 * Gson-mapped link-device response with a session key, a status, a description and an interval
 * string; only enquiryInterval is a var.
 */
package com.pridelor.promoter.soundbox.features.replace.models

import com.google.gson.annotations.SerializedName

class ReplaceLinkDeviceResponseDto {
    @SerializedName("enquiryInterval")
    var enquiryInterval: String? = null

    @SerializedName("soundboxReplacementSessionKey")
    val soundboxReplacementSessionKey: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("statusDescription")
    val statusDescription: String? = null
}
