/*
 * Immutable Gson request body: consent and mode are required non-null values, while number and
 * type may be null.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class AadhaarPan(
    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("number")
    val number: String?,
    @SerializedName("type")
    val type: String?
)
