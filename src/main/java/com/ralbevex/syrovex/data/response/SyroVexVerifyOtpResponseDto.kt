/*
 * Holds the firstName, lastName and dob strings that Gson reads from a JSON reply, each typed
 * non-null.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

data class SyroVexVerifyOtpResponseDto(
    @SerializedName("firstName")
    val firstName:String,
    @SerializedName("lastName")
    val lastName:String,
    @SerializedName("dob")
    val dob:String
)
