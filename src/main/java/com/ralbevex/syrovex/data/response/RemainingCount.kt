package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Like SyroVexRemainingCount, every field defaults to null. A null field means the key was absent,
 * not a count of 0.
 */
data class RemainingCount(
    @SerializedName("INITIATE")
    var INITIATE: Int?=null,
    @SerializedName("PAN")
    var PAN: Int?=null,
    @SerializedName("AADHAAR")
    var AADHAAR: Int?=null,
    @SerializedName("SETTLEMENT")
    var SETTLEMENT: Int?=null,
    @SerializedName("PENNYDROP")
    var PENNYDROP: Int?=null,
    @SerializedName("GST")
    var GST: Int?=null
)
