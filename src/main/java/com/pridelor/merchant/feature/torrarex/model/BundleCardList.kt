/*
 * Gson model for one bundle entry: a subscription name with its insurance cards, defaulting to an
 * empty list.
 */
package com.pridelor.merchant.feature.torrarex.model

import com.google.gson.annotations.SerializedName

data class BundleCardList(
    @SerializedName("subsriptionName")
    var subsriptionName: String? = null,
    @SerializedName("insuranceCardList")
    var insuranceCardList: ArrayList<InsuranceCardList> = ArrayList<InsuranceCardList>(),
)
