/*
 * Holds one soundbox option entry read by Gson: a title, a name, description lines, an image link
 * and a button.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and mutable. The description defaults to an empty list, but a JSON null
 * can still set it to null.
 */
data class SoundboxOptions(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: ArrayList<String>? = arrayListOf(),
    @SerializedName("buttonTitle")
    var buttonTitle: String? = null,
    @SerializedName("imageLink")
    var imageLink: String? = null,
    @SerializedName("buttonDeeplink")
    var buttonDeeplink: String? = null
)
