/*
 * Gson-mapped request body bundling an AadhaarPanDto under JSON key aadhaar with an auth token, an
 * UpgradeRequester, a captcha token and an optional disability consent.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.pridelor.merchant.feature.profile.viewprofile.model.UpgradeRequester
import com.google.gson.annotations.SerializedName

data class UpgradeAadhaarRequestDto(
        @SerializedName("aadhaar")
        val aadhaar: AadhaarPanDto,

        @SerializedName("authToken")
        val authToken: String,

        @SerializedName("requester")
        val requester: UpgradeRequester,

        @SerializedName("googleCaptchaToken")
        val googleCaptchaToken: String,

        @SerializedName("disabilityConsent")
        val disabilityConsent: DisabilityConsentUpgrade?
)
