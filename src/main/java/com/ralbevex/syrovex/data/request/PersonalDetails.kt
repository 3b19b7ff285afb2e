/*
 * Name and birth-date fields for a Gson request body, all nullable, mutable and defaulting to
 * null.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class PersonalDetails(
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("dob") var dob: String? = null,
    @SerializedName("midName") var midName: String? = null,
)
