/*
 * Gson model of a number with its type, mode and a boolean consent flag.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class AadhaarPan(
    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("type")
    val type: String
)
