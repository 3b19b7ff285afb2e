/*
 * Response of the IFSC check, read by Gson; every field defaults to null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class ValidateIfscResponseDto {

    @SerializedName("code")
    val code: String? = null

    @SerializedName("errorCode")
    val errorCode: String? = null

    @SerializedName("impsEnable")
    val impsEnable : String? = null

    @SerializedName("messageText")
    val messageText : String? = null

    /**
     * Success only when code is exactly "0"; a null or any other code gives false.
     */
    fun isSuccessful() = code == "0"
}
