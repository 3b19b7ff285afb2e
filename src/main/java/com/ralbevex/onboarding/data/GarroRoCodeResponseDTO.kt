/*
 * Gson-mapped response whose code, vpa and authToken stay null when their JSON keys are absent.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class GarroRoCodeResponseDTO(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("vpa")
    var vpa: String? = null,

    @SerializedName("authToken")
    var authToken: String? = null
)
