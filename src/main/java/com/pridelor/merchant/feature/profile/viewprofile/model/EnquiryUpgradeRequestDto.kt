package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

/**
 * Same shape as EnquiryRequestDto, but wraps UpgradeRequester instead of Requester.
 */
class EnquiryUpgradeRequestDto(@field:SerializedName("requester") val requester: UpgradeRequester)
