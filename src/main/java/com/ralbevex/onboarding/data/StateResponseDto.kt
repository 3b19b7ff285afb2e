/*
 * Pairs a state's display name with its code, both read by Gson.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class StateResponseDto(
    @SerializedName("stateName")
    val stateName: String,
    @SerializedName("stateCode")
    val stateCode: String
)
