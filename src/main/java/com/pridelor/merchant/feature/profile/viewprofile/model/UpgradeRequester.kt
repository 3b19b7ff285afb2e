/*
 * Groups customer type, msisdn, reference number and action under Gson keys; only action lacks a
 * default, so every construction must supply it.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

data class UpgradeRequester(

    @SerializedName("custType")
    var custType: String? = "",

    @SerializedName("msisdn")
    var msisdn: String? = "",

    @SerializedName("referenceNo")
    var referenceNo: String? = "",

    @SerializedName("action")
    var action: String?
)
