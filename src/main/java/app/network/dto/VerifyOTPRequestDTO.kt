package app.network.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body for verify OTP API
 */
data class VerifyOTPRequestDTO(
    @SerializedName("verToken")
    val verificationToken: String? = null,

    @SerializedName("otpCode")
    val otpCode: String,

    @SerializedName("customerId")
    val customerId: String,

    @SerializedName("ver")
    val ver: String = "1.0",

    @SerializedName("feSessionId")
    val feSessionId: String,

    @SerializedName("languageId")
    val languageId: String = "001",

    @SerializedName("channel")
    val channel: String = "PAPP"
)
