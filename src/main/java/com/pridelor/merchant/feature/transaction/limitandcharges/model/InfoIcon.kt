/*
 * Describes an info icon's key, placement and display text as nullable strings filled by Gson,
 * with no checks on their values.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class InfoIcon {
    @SerializedName("displayKey")
    var displayKey: String? = null

    @SerializedName("displayPlace")
    var displayPlace: String? = null

    @SerializedName("displayText")
    var displayText: String? = null
}
