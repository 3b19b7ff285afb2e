/*
 * Gson-mapped OTP verification request carrying client credentials, user id, OTP and timestamp,
 * all as strings.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

/**
 * Only scope is optional: it defaults to null, so callers can leave it out.
 */
data class AuthVerifyOTPRequest(
    @SerializedName("serviceId")
    val serviceId: String,

    @SerializedName("clientId")
    val clientId: String,

    @SerializedName("clientSecret")
    val clientSecret: String,

    @SerializedName("userId")
    val userId: String,

    @SerializedName("otp")
    val otp: String,

    @SerializedName("timestamp")
    val timestamp: String,

    @SerializedName("scope")
    val scope: TransactionScope? = null
)
