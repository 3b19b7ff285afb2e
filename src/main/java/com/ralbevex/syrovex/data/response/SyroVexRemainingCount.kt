/*
 * Holds per-category integer counts that Gson reads from a JSON object keyed INITIATE, PAN,
 * AADHAAR, SETTLEMENT, PENNYDROP and GST.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Keys, names and types match RemainingCount field for field.
 */
data class SyroVexRemainingCount(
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
