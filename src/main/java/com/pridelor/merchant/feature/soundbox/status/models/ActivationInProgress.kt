/*
 * Gson reads the payment request id and the enquiry interval into this model; both stay nullable
 * strings as received.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

data class ActivationInProgress(
    @SerializedName("payReqId")
    var payReqId: String?=null,
    @SerializedName("enquiryInterval")
    var enquiryInterval: String?=null
)
