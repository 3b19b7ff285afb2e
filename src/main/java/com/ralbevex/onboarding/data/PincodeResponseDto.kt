/*
 * Maps a JSON pincode lookup to its city, state and circle through Gson, with every field a
 * non-null string.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class PincodeResponseDto constructor(

    @SerializedName("pincode")
    val pincode: String,

    @SerializedName("city")
    val city: String,

    @SerializedName("state")
    val state: String,

    @SerializedName("circle")
    val circle: String
)
