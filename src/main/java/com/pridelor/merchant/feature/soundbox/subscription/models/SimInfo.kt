/*
 * Holds a deviceStatus string, and the JSON key networkLevel maps to the networkState property.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

data class SimInfo(
    @SerializedName("networkLevel") var networkState: String? = null,
    @SerializedName("deviceStatus") var deviceStatus: String? = null
)
