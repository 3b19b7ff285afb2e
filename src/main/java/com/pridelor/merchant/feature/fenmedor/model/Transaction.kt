/*
 * Immutable pair of integers, count and left, mapped from JSON keys of the same names and compared
 * by value.
 */
package com.pridelor.merchant.feature.fenmedor.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class Transaction (
    @SerializedName("count")
    val count: Int,
    @SerializedName("left")
    val left: Int
): Serializable
