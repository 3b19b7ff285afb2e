/*
 * Maps a JSON response with a person's name parts and date of birth.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin field middleName reads the JSON key midName.
 */
data class AadharBiometricResponseDto(
	@SerializedName("firstName")
	val firstName: String,
	@SerializedName("midName")
	val middleName: String,
	@SerializedName("lastName")
	val lastName: String,
	@SerializedName("dob")
	val dob: String
)
