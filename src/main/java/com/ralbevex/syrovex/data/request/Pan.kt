/*
 * Optional PAN fields for a Gson request body, each defaulting to null.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * mode, number, consent and type are var and can be set after construction; panFullName and
 * panDateOfBirth cannot.
 */
data class Pan(
    @SerializedName("mode") var mode: String? = null,
    @SerializedName("number") var number: String? = null,
    @SerializedName("panFullName") val panFullName: String?=null,
    @SerializedName("panDateOfBirth") val panDateOfBirth: String?=null,
    @SerializedName("consent") var consent: Boolean? = null,
    @SerializedName("type") var type: String? = null,
)
