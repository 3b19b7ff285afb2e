/*
 * Gson response model for the link device call, holding the status, a failure reason and the
 * enquiry interval as strings.
 */
package com.pridelor.merchant.feature.soundbox.activation.models

import com.google.gson.annotations.SerializedName

class LinkDeviceResponseDto {
    @SerializedName("status")
    val status: String? = null
    @SerializedName("enquiryInterval")
    val enquiryInterval: String? = null
    @SerializedName("failureReason")
    val failureReason: String? = null
}
