/*
 * With no @SerializedName, Gson uses each property's Kotlin name, such as ruleName, as its JSON
 * key.
 */
package com.pridelor.merchant.feature.fenmedor.model

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class PopupDto(
    val id: Int,
    val ruleName: String,
    val url: String,
    val variant: Int
) : Serializable
