/*
 * Describes one soundbox offer as Gson reads it, with every value a nullable string.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

/**
 * The JSON key soundboxTitle fills the property title, so renaming the property leaves the mapping
 * intact.
 */
data class AvailableSoundboxList
    (
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("strikeThroughPrice")
    var strikeThroughPrice: String? = null,
    @SerializedName("imageLink")
    var imageLink: String? = null,
    @SerializedName("soundboxTitle")
    var title: String? = null,
    @SerializedName("planId")
    var planId: String? = null
)
