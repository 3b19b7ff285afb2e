/*
 * Gson model for one language option. id, title and subTitle are nullable strings, and isSelected
 * starts false when the payload omits it.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

data class LanguageModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subTitle")
    var subTitle: String? = null,
    var isSelected: Boolean = false
)
