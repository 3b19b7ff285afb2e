/*
 * Bundles an application, retry settings, a remaining count and a list of shop units that Gson
 * reads together.
 */
package com.ralbevex.onboarding.data

import com.pridelor.promoter.upgradeProfile.Application
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Gson can build it with no arguments, so a missing
 * shopUnits key leaves an empty list.
 */
data class UdmData(
    @SerializedName("application")
    var application: Application? = null,
    @SerializedName("maxRetryCount")
    var maxRetryCount: Int? = null,
    @SerializedName("retryDuration")
    var retryDuration: Int? = null,
    @SerializedName("remainingCount")
    var remainingCount: RemainingCount? = null,
    @SerializedName("shopUnits")
    var shopUnits: ArrayList<ShopUnits> = arrayListOf()
)
