/*
 * Identifies the caller in request bodies by customer type, msisdn and reference number, each
 * defaulting to empty.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

data class Requester(
    @SerializedName("custType") var custType: String? = "",
    @SerializedName("msisdn") var msisdn: String? = "",
    @SerializedName("referenceNo") var referenceNo: String? = ""
)
