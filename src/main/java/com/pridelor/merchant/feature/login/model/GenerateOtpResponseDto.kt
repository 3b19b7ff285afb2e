/*
 * Holds the Gson-deserialized reply to an OTP generation request. Its fields can be read from
 * outside but are set only by deserialization, and success means a code of exactly "0".
 */
package com.pridelor.merchant.feature.login.model

import com.google.gson.annotations.SerializedName

class GenerateOtpResponseDto {
    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    @SerializedName("messageText")
    var messageText: String? = null
        private set

    @SerializedName("verificationToken")
    var verificationToken: String? = null
        private set

    fun isSuccessful(): Boolean {
        return code == "0"
    }
}
