/*
 * Gson model with the same fields as AadhaarPan plus panFullName and panDateOfBirth, where consent
 * is a String instead of a Boolean.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class AadhaarPanDto(
    @SerializedName("number")
    val number: String,
    @SerializedName("panFullName")
    val panFullName: String,
    @SerializedName("panDateOfBirth")
    val panDateOfBirth: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("consent")
    val consent: String
)
