/*
 * Request body for OTP verification, carrying the entered code and a verificationToken like the
 * one DataOtp holds.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerifyOTPRequest(
    @SerializedName("feSessionId") var feSessionId: String?,
    @SerializedName("mobileNumber") var customerNumber: String?,
    @SerializedName("otpCode") var otpCode: String?,
    @SerializedName("verificationToken") var verificationToken: String?,

    ) : Parcelable
