package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

//Non Aadhaar OTP
data class NonAadharOtpRequestDto(

    @SerializedName("requester")
    val requester: Requester,

    @SerializedName("pan")
    val pan: AadhaarPanDto?,

    @SerializedName("aadhaar")
    val aadhaar: AadhaarPanDto?,

    @SerializedName("personalDetails")
    val personalDetails: PersonalDetailRequestDto?,

    @SerializedName("googleCaptchaToken")
    val googleCaptchaToekn: String?,

    @SerializedName("additionalPersonalDetails")
    val additionalPersonalDetails: AdditionalPersonalDetails?,

    @SerializedName("disabilityConsent")
    val disabilityConsent: DisabilityConsent?,

    @SerializedName("msisdn")
    val merNum: String?,

    @SerializedName("authToken")
    val authToken: String?,

    @SerializedName("verToken")
    val verificationToken: String?,

    @SerializedName("useCase")
    var useCase: String? = "",
)
