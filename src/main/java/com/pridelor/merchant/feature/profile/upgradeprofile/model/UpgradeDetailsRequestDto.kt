/*
 * Gson-mapped request body pairing an UpgradeRequester with an optional AadhaarPanDto under JSON
 * key pan and an optional disability consent, with no tokens.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.pridelor.merchant.feature.profile.viewprofile.model.UpgradeRequester
import com.google.gson.annotations.SerializedName

data class UpgradeDetailsRequestDto (
        @SerializedName("requester")
        val requester: UpgradeRequester,
        @SerializedName("pan")
        val pan: AadhaarPanDto?,
        @SerializedName("disabilityConsent")
        val disabilityConsent: DisabilityConsentUpgrade?
)
