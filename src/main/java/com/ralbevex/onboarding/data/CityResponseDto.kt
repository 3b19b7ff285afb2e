/*
 * One district entry parsed by Gson, keeping its name and districtId as strings.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class CityResponseDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("districtId")
    val districtId: String
)
