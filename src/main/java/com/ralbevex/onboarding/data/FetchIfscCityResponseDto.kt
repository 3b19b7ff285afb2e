/*
 * Gson target wrapping the city list found under the JSON key data.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class FetchIfscCityResponseDto(
    @SerializedName("data")
    val data: CityResponseListDto
)
