/*
 * Gson model carrying the consentId read from a successful consent OTP verification.
 */
package com.pridelor.promoter.upgradeProfile

import com.google.gson.annotations.SerializedName

data class ConsentOtpVerifyData(
    @SerializedName("consentId")
    val consentId: String
)
