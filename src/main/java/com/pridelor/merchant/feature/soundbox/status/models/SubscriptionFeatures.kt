/*
 * Gson model pairing a feature name with a URL; either stays null when absent.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

data class SubscriptionFeatures(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: String? = null
)
