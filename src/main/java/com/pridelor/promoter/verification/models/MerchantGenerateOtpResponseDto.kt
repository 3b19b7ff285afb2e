/*
 * Gson result of an OTP generation request, carrying an error code, a verification token, a code
 * and message text; Gson fills the privately set fields by reflection, so each stays null when its
 * key is absent.
 */
package com.pridelor.promoter.verification.models

import com.google.gson.annotations.SerializedName

class MerchantGenerateOtpResponseDto {
    @SerializedName("errorCode")
    var errorCode: String? = null
        private set

    @SerializedName("verificationToken")
    var verificationToken: String? = null
        private set

    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("messageText")
    var messageText: String? = null
        private set
}
