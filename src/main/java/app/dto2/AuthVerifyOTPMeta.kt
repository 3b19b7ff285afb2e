/*
 * Gson-mapped result block of an OTP verification; code, description and status may each be null.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class AuthVerifyOTPMeta(
    @SerializedName("code")
    val code: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("status")
    val status: Int?
)
