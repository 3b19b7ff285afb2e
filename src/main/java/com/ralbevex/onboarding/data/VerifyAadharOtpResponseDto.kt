/*
 * Name and date-of-birth fields returned after OTP verification, read by Gson.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The property middleName maps to the JSON key midName.
 */
class VerifyAadharOtpResponseDto(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("midName")
    val middleName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("dob")
    val dob: String
)
