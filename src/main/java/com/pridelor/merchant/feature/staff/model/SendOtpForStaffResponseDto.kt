/*
 * Holds the session id and verification token that Gson reads from the response to sending a staff
 * OTP.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName

data class SendOtpForStaffResponseDto (
    @SerializedName("fesessionid")
    val fesessionid : String,
    @SerializedName("verificationToken")
    val verificationToken : String
)
