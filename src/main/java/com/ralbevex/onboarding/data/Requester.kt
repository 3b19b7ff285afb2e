/*
 * Identifies a request's origin through assistedBy, custType, msisdn and referenceNo, each
 * nullable and defaulting to an empty string.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class Requester(
    @SerializedName("assistedBy")
    var assistedBy: String? = "",

    @SerializedName("custType")
    var custType: String? = "",

    @SerializedName("msisdn")
    var msisdn: String? = "",

    @SerializedName("referenceNo")
    var referenceNo: String? = ""
)
