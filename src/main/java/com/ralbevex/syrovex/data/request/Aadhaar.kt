/*
 * Gson request body in which every field is mutable and defaults to null, so an empty instance can
 * be filled in later.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class Aadhaar(
    @SerializedName("mode")
    var mode: String? = null,

    @SerializedName("number")
    var number: String? = null,

    @SerializedName("consent")
    var consent: Boolean? = null,

    @SerializedName("type")
    var type: String? = null,
)
