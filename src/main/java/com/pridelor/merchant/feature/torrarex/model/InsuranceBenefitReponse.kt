/*
 * Gson model for the insurance benefit response: a list of bundle cards and an optional error
 * message.
 */
package com.pridelor.merchant.feature.torrarex.model

import com.google.gson.annotations.SerializedName

data class InsuranceBenefitReponse(
    @SerializedName("bundleCardList")
    var bundleCardList: ArrayList<BundleCardList> = ArrayList<BundleCardList>(),
    @SerializedName("errorMessage")
    var errorMessage: String? = null,
)
