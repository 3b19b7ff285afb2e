package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The data of an employer OTP reply: txt tells an email OTP ("e_otp") from a mobile OTP ("p_otp"),
 * and json carries the employer id (usr) and whether the contact is verified.
 */
class EmployerRegistrationResponse(
    @SerializedName("txt") val txt: String?,
    @SerializedName("json") val json: String?
) {
    class ParsedJson(
        @SerializedName("usr") val usr: String?,
        @SerializedName("isVerified") val isVerified: Boolean?
    )

    fun getParsedJson(): ParsedJson? = json?.let { Gson().fromJson(it, ParsedJson::class.java) }
}
