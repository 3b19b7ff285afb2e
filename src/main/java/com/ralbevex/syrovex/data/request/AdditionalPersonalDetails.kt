/*
 * Gson request body holding two optional contact fields, both mutable and defaulting to null.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class AdditionalPersonalDetails(

    @SerializedName("altMsisdn")
    var altMsisdn: String? = null,

    @SerializedName("email")
    var email: String? = null,
)
