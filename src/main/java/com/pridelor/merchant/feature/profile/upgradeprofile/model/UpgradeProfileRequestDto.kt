/*
 * Gson-serialized request body for a profile upgrade, carrying the requester block, an auth value,
 * a customer segment and an optional msisdn that defaults to empty.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.pridelor.merchant.feature.profile.viewprofile.model.Requester
import com.google.gson.annotations.SerializedName

class UpgradeProfileRequestDto(
    @field:SerializedName("requester") val requester: Requester,
    @field:SerializedName("authValue") val authValue: String,
    @field:SerializedName("cust_segment") val cust_segment: String,
    @SerializedName("msisdn") val msisdn: String? = ""
)
