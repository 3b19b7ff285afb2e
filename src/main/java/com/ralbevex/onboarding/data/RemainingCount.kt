/*
 * Holds per-check counts that Gson reads from uppercase JSON keys, with every count a nullable
 * Int.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Only gstCount differs from its JSON key, and the other properties reuse their keys as names.
 */
data class RemainingCount(

    @SerializedName("GST")
    val gstCount: Int?,

    @SerializedName("INITIATE")
    var INITIATE: Int? = null,

    @SerializedName("PAN")
    var PAN: Int? = null,

    @SerializedName("AADHAAR")
    var AADHAAR: Int? = null,

    @SerializedName("SETTLEMENT")
    var SETTLEMENT: Int? = null,

    @SerializedName("PENNYDROP")
    var PENNYDROP: Int? = null,

    @SerializedName("UDYAM")
    var UDYAM: Int? = null
)
