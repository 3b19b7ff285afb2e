/*
 * Pairs an alternate msisdn with an email address; both are non-null strings.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class AdditionalPersonalDetails (
    @SerializedName("altMsisdn") val altMsisdn: String,
    @SerializedName("email") val email: String
)
