/*
 * Gson request body carrying a requester and business details, which may be null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ValidateGSTRequestDto(
    @SerializedName("requester")
    val requester: Requester,

    @SerializedName("businessDetails")
    val businessDetails: GSTDetails?
)
