/*
 * Request body submitting an OTP with its requester and a nullable msisdn; useCase defaults to an
 * empty string.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class VerifyAadharOtpRequest(
    @SerializedName("otp")
    val otp: String,

    @SerializedName("requester")
    val requester: Requester,

    @SerializedName("msisdn")
    var msisdn: String?,
    @SerializedName("useCase")
    var useCase: String? = "",

)
