/*
 * Gson-mapped pair of type and id strings, both non-null in Kotlin.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.google.gson.annotations.SerializedName

data class Application(
    @SerializedName("type")
    val type: String,
    @SerializedName("id")
    val id: String
)
