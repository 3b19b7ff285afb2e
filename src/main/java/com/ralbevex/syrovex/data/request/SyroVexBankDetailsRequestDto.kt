/*
 * Request body for submitting settlement bank details together with onboarding consent, serialized
 * by Gson.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * Only useCase has a default (empty string), and each JSON key comes from its annotation, not the
 * property name.
 */
data class SyroVexBankDetailsRequestDto(
    @SerializedName("requester")
    val requester: SyroVexRequester,
    @SerializedName("settlementDetails")
    val settlementDetails: SettlementDetails?,
    @SerializedName("onboardingConsent")
    val onboardingConsent: SyroVexConsent?,
    @SerializedName("feSessionId")
    val feSessionId: String?,
    @SerializedName("googleCaptchaToken")
    val googleCaptchaToekn : String?,
    @SerializedName("useCase")
    var useCase: String? = ""
)
