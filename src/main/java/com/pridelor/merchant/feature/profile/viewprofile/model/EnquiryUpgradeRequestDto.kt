package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

/**
 * Same shape as EnquiryRequestDto, but wraps Requester1 instead of Requester.
 */
class EnquiryUpgradeRequestDto(@field:SerializedName("requester") val requester: Requester1)
