/*
 * Carries personal details that Gson writes out under the JSON keys given in each @SerializedName.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The three name parts and sex are non-null, while dob, email and altMsidn may be null; altMsidn
 * is written under the key altMsisdn.
 */
data class PersonalDetailRequestDto(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("midName") val midName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("dob") val dob: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("altMsisdn") val altMsidn: String?,
    @SerializedName("sex") val sex: String
)
