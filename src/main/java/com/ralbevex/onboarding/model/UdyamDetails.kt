/*
 * Pairs an optional Udyam record with a shop-unit list that starts empty rather than null.
 */
package com.ralbevex.onboarding.model

import com.google.gson.annotations.SerializedName
import com.ralbevex.onboarding.data.ShopUnits

data class UdyamDetails(
    @SerializedName("udyam")
    var udm: Udyam?,
    @SerializedName("shopUnits")
    var shopUnits: ArrayList<ShopUnits> = arrayListOf()
)
