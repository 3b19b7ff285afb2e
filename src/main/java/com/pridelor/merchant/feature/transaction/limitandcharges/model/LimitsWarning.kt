/*
 * Holds a limits warning read by Gson; every parameter defaults to null, which gives a no-argument
 * constructor, so absent keys stay null.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class LimitsWarning(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("anyLimitBreached")
    var anyLimitBreached: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("percentage")
    var percentage: Double? = null
)
