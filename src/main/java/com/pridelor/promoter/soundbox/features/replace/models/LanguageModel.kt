/*
 * One language option read from JSON by Gson; isSelected has no serialized name and defaults to
 * false.
 */
package com.pridelor.promoter.soundbox.features.replace.models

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
