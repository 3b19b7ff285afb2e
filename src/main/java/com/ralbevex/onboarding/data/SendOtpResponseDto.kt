/*
 * Holds two required String fields that Gson maps from the @SerializedName keys.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class SendOtpResponseDto (
    @SerializedName("fesessionid") val fesessionid:String,
    @SerializedName("verificationToken") val verificationToken:String

)
