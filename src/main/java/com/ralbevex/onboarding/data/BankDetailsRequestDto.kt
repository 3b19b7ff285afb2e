/*
 * Holds the bank details request body that Gson writes under each SerializedName key, so the
 * quoted keys, not the Kotlin property names, fix the JSON format and must match what the server
 * expects.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Only requester is non-nullable, and useCase alone is mutable, defaulting to an empty string when
 * built from Kotlin.
 */
data class BankDetailsRequestDto(
    @SerializedName("requester")
    val requester: Requester,
    @SerializedName("settlementDetails")
    val settlementDetails: SettlementDetails?,
    @SerializedName("onboardingConsent")
    val onboardingConsent: OnboardingConsent?,
    @SerializedName("disabilityConsent")
    val disabilityConsent: DisabilityConsent?,
    @SerializedName("cibilConsent")
    val cibilConsent: CibilConsent?,
    @SerializedName("googleCaptchaToken")
    val googleCaptchaToekn: String?,
    @SerializedName("msisdn")
    val merNum: String?,
    @SerializedName("authToken")
    val authToken: String?,
    @SerializedName("verToken")
    val verificationToken: String?,
    @SerializedName("useCase")
    var useCase: String? = ""
)
