/*
 * Gson-mapped set of five integer counts read from upper-case JSON keys AADHAAR, PENNYDROP,
 * SETTLEMENT, INITIATE and PAN.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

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
