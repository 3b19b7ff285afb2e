/*
 * Gson model of a Udyam record; every field is mutable and defaults to null, so callers can fill
 * it in stepwise.
 */
package com.ralbevex.onboarding.model

import com.google.gson.annotations.SerializedName

data class Udyam(
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("mode")
    var mode: String? = null,
    @SerializedName("consent")
    var consent: Boolean? = null,
    @SerializedName("pinCode")
    var pinCode: String? = null
)
