/*
 * Gson-serialized request body for a profile edit. The requester, settlement details and
 * additional personal details are required, while shop details, business details and verToken may
 * be null.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName
import com.ralbevex.onboarding.data.AdditionalPersonalDetails

class EditProfileRequestDTO(
    @field:SerializedName("requester") val requester: Requester,
    @field:SerializedName("settlementDetails") val settlementDetails: SettlementDetails,
    @field:SerializedName("shopDetails")
    val shopDetails: ShopDetails?,
    @field:SerializedName("businessDetails")
    val businessDetails: BusinessDetails?,
    @field:SerializedName("verToken")
    val verToken: String?,
    @SerializedName("additionalPersonalDetails") val additionalPersonalDetails: AdditionalPersonalDetails,
    )
