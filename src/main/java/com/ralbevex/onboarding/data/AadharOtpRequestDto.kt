/*
 * Carries an Aadhaar OTP request body for Gson, combining requester, identity numbers, optional
 * personal details, consent and tokens.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Several names differ from their JSON keys: googleCaptchaToekn is sent as googleCaptchaToken,
 * merNum as msisdn and verificationToken as verToken; only useCase is mutable, defaulting to
 * empty.
 */
data class AadharOtpRequestDto(
    @SerializedName("requester") val requester: Requester,

    @SerializedName("pan") val pan: AadhaarPanDto?,
    @SerializedName("aadhaar") val aadhaar: AadhaarPanDto,

    @SerializedName("additionalPersonalDetails") val additionalPersonalDetails: AdditionalPersonalDetails?,

    @SerializedName("googleCaptchaToken") val googleCaptchaToekn: String?,
    @SerializedName("disabilityConsent") val disabilityConsent: DisabilityConsent?,
    @SerializedName("msisdn") val merNum: String?,
    @SerializedName("authToken") val authToken: String?,
    @SerializedName("verToken") val verificationToken: String?,
    @SerializedName("useCase") var useCase: String? = ""
)
