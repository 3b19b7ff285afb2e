/*
 * Wraps the district JSON array as a list of CityResponseDto entries.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class CityResponseListDto(
    @SerializedName("district")
    val district: ArrayList<CityResponseDto>
)
