/*
 * Gson request body that registers a staff member. Several property names differ from their JSON
 * keys: otp is sent as otpCode, verificationToken as verToken, keyVersion as ver, and sessionId as
 * feSessionId.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName

data class RegisterStaffMemberRequestDTO(
    @SerializedName("msisdn") val msisdn: String,
    @SerializedName("staffNumber") val staffNumber: String,
    @SerializedName("staffName") val staffName: String,
    @SerializedName("otpCode") val otp: String,
    @SerializedName("verToken") val verificationToken: String,
    @SerializedName("consent") val isConsentGiven: Boolean,
    @SerializedName("ver") val keyVersion: String,
    @SerializedName("feSessionId") val sessionId: String,
)
