/*
 * Gson-deserialized reply to a profile upgrade, holding the application, Aadhaar document modes,
 * retry limits, remaining counts, a disability-consent flag and the merchant profile.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.google.gson.annotations.SerializedName

class UpgradeProfileResponse {
    /**
     * The setters are private, so callers can only read; Gson fills the backing fields by
     * reflection. When a key is absent, each field stays null except the consent flag, which stays
     * false.
     */
    @SerializedName("application")
    var application: Application? = null
        private set

    @SerializedName("aadhaarDocModeList")
    var aadhaarDocModeList: List<String>? = null
        private set

    @SerializedName("retryDuration")
    var retryDuration: Int? = null
        private set

    @SerializedName("maxRetryCount")
    var maxRetryCount: Int? = null
        private set

    @SerializedName("remainingCount")
    var remainingCount: RemainingCount? = null
        private set

    @SerializedName("isMandateDisabilityConsent")
    var isMandateDisabilityConsent = false
        private set

    @SerializedName("merchantProfile")
    var merchantProfile: MerchantProfile? = null
        private set
}
