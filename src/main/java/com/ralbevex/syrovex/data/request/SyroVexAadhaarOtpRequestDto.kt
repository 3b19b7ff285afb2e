/*
 * Request body for an Aadhaar OTP call, which Gson maps to JSON under the keys in each
 * SerializedName annotation, bundling requester, session, captcha token and identity sections into
 * one object.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName
import com.ralbevex.onboarding.data.DisabilityConsent

/**
 * Every property except disabilityConsent has a default, so callers must pass it; useCase defaults
 * to an empty string rather than null.
 */
data class SyroVexAadhaarOtpRequestDto(
    @SerializedName("requester")
    var requester: SyroVexRequester? = SyroVexRequester(),
    @SerializedName("feSessionId")
    var feSessionId: String? = null,
    @SerializedName("personalDetails")
    var personalDetails: PersonalDetails? = PersonalDetails(),
    @SerializedName("googleCaptchaToken")
    var googleCaptchaToken : String? = null,
    @SerializedName("aadhaar")
    var aadhaar: Aadhaar? = Aadhaar(),
    @SerializedName("additionalPersonalDetails")
    var additionalPersonalDetails: AdditionalPersonalDetails? = AdditionalPersonalDetails(),
    @SerializedName("pan")
    var pan: Pan? = Pan(),
    @SerializedName("disabilityConsent")
    val disabilityConsent : DisabilityConsent?,
    @SerializedName("useCase")
    var useCase: String? = ""
)
