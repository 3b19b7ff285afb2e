/*
 * Request body for a close-and-create call that gathers Aadhaar and PAN, personal, business, shop
 * and settlement details with closing, onboarding and balance consents into one object, which Gson
 * serializes under the SerializedName keys.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * As a plain class it has no generated equals, hashCode or copy; aadhaar, the three consents,
 * personalDetails, requester, settlementDetails and shopDetails must be non-null, while msisdn and
 * useCase default to empty strings and can be reassigned.
 */
class SyroVexCloseAndCreateRequestDto(
    @SerializedName("aadhaar")
    val aadhaar: AadhaarPan,
    @SerializedName("additionalPersonalDetails")
    val additionalPersonalDetails: AdditionalPersonalDetails?,
    @SerializedName("businessDetails")
    val businessDetails: BusinessDetailsCloseCreate?,
    @SerializedName("closingConsent")
    val closingConsent: ClosingConsent,
    @SerializedName("onboardingConsent")
    val onboardingConsent: SyroVexConsent,
    @SerializedName("balanceConsent")
    val balanceConsent: BalanceConsent,
    @SerializedName("pan")
    val pan: AadhaarPan?,
    @SerializedName("personalDetails")
    val personalDetails: PersonalDetails,
    @SerializedName("requester")
    val requester: RequesterCloseCreate,
    @SerializedName("settlementDetails")
    val settlementDetails: SettlementDetailsCloseCreate,
    @SerializedName("shopDetails")
    val shopDetails: ShopDetailsCloseCreate,
    @SerializedName("verificationToken")
    val verificationToken: String?,
    @SerializedName("googleCaptchaToken")
    val googleCaptchaToekn : String?,
    @SerializedName("msisdn")
    var msisdn: String? = "",
    @SerializedName("useCase")
    var useCase: String? = ""
)
