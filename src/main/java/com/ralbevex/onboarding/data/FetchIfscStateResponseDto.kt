/*
 * Gson target wrapping the state list found under the JSON key data.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class FetchIfscStateResponseDto(
    @SerializedName("data")
    val data: StateResponseListDto
)
