/*
 * Gson-serialised request carrying upiString, mobileNumber and feSessionId; all three must be
 * non-null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class GarroRoRequestDto(
    @SerializedName("upiString") val upiString: String,
    @SerializedName("mobileNumber") val mobileNumber: String,
    @SerializedName("feSessionId") val feSessionId: String
)
