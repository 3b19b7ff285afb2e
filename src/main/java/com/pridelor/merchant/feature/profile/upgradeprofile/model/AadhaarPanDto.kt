/*
 * Gson-mapped payload of a number with its type, mode and consent flag; JSON key panDateOfBirth
 * fills panDob, and both pan fields may be null.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.google.gson.annotations.SerializedName

data class AadhaarPanDto (
    @SerializedName("number")
    val number: String,
    @SerializedName("panFullName")
    val panFullName: String?,
    @SerializedName("panDateOfBirth")
    val panDob: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("consent")
    val consent: Boolean
)
