/*
 * Pairs key and value strings from JSON with two mutable fields; Gson still maps those two by
 * their own names, as they are not transient.
 */
package com.pridelor.merchant.feature.fenmedor.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class HistoryMonth(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String,
    var cashback: CashBackDetailsDto? = null,
    var isExpand: Boolean = false
):Serializable
