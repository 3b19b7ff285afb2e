/*
 * Gson-mapped response with a nullable category (JSON merCategory) and nullable limits (JSON
 * transactionlimits, all lower-case).
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.google.gson.annotations.SerializedName

class UpgradeEnquireResponseDto {
    @SerializedName("merCategory")
    var category: String? = null

    @SerializedName("transactionlimits")
    var transactionsLimit: EnquiryTransactionsLimit? = null
}
