/*
 * Holds one integer count per category, each read from the upper-case JSON key such as AADHAAR,
 * PENNYDROP or PAN.
 */
package com.pridelor.promoter.upgradeProfile

import com.google.gson.annotations.SerializedName

data class RemainingCount(
    @SerializedName("AADHAAR")
    val aADHAAR: Int,

    @SerializedName("PENNYDROP")
    val pENNYDROP: Int,

    @SerializedName("SETTLEMENT")
    val sETTLEMENT: Int,

    @SerializedName("INITIATE")
    val iNITIATE: Int,

    @SerializedName("PAN")
    val pAN: Int
)
