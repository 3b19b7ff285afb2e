/*
 * Gson model holding a type string and an id string.
 */
package com.pridelor.promoter.upgradeProfile

import com.google.gson.annotations.SerializedName

data class Application(
    @SerializedName("type")
    val type: String,

    @SerializedName("id")
    val id: String
)
