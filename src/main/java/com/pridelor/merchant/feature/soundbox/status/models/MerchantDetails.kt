/*
 * Wraps the merchant name that Gson reads from the JSON key "name".
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

data class MerchantDetails(
    @SerializedName("name")
    var name: String? = null
)
