/*
 * Wraps the list of states that Gson reads from the JSON key state.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class StateResponseListDto(
    @SerializedName("state")
    val state: ArrayList<StateResponseDto>
)
