/*
 * Wraps Udyam details with the requester and session tokens into one Gson request body.
 */
package com.ralbevex.onboarding.model

import com.google.gson.annotations.SerializedName
import com.ralbevex.onboarding.data.Requester

/**
 * The field verificationToken is sent under the key verToken, and useCase defaults to an empty
 * string rather than null.
 */
data class UdyamDetailsRequestDto(
    @SerializedName("requester")
    val requester: Requester,
    @SerializedName("udyam")
    var udyam: UdyamDetails?,
    @SerializedName("msisdn")
    val msisdn: String?,
    @SerializedName("authToken")
    val authToken: String?,
    @SerializedName("verToken")
    val verificationToken: String?,
    @SerializedName("useCase")
    var useCase: String? = ""
)
