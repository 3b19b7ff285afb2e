/*
 * Carries a birth date and names that Gson maps from JSON, where the last and middle names may be
 * null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class PersonalDetails(

    @SerializedName("dob")
    val dob: String,

    @SerializedName("firstName")
    val firstName: String,

    @SerializedName("lastName")
    val lastName: String?,

    @SerializedName("midName")
    val midName: String?
)
