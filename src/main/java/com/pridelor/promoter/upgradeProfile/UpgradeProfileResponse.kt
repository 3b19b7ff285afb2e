/*
 * Gson model of the profile upgrade response: merchant profile, remaining counts, application,
 * session token and timing, retry limits, Aadhaar document modes and a consent flag. Gson writes
 * fields by reflection, so private setters and val do not block it.
 */
package com.pridelor.promoter.upgradeProfile

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class UpgradeProfileResponse {

    @SerializedName("merchantProfile")
    var merchantProfile: MerchantProfile? = null
        private set

    @SerializedName("remainingCount")
    var remainingCount: RemainingCount? = null
        private set

    @SerializedName("application")
    var application: Application? = null
        private set

    @SerializedName("sessionTime")
    var sessionTime: Long = 0
        private set

    @SerializedName("retryDuration")
    var retryDuration: Int? = null
        private set

    @SerializedName("maxRetryCount")
    var maxRetryCount: Int? = null
        private set

    @SerializedName("sessionToken")
    val sessionToken: String? = ""


    @SerializedName("sessionTimeoutMessage")
    val sessionTimeoutMessage: String? = ""

    /**
     * The no-arg constructor runs initializers first, so 5 stays only when the JSON omits the key.
     */
    @SerializedName("sessionTimeLeft")
    val sessionTimeLeft: Int = 5

    @SerializedName("isMandateDisabilityConsent")
    val isMandateDisabilityConsent: Boolean? = false

    @SerializedName("aadhaarDocModeList")
    var aadhaarDocModeList: ArrayList<String>? = null
        private set

}
