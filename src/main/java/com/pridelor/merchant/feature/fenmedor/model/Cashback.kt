/*
 * Immutable value type for one cashback record, read from JSON by the annotated keys; as a data
 * class it compares and copies by all five fields.
 */
package com.pridelor.merchant.feature.fenmedor.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class Cashback (
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("availed")
    val availed: Boolean,
    @SerializedName("month")
    val month: Int,
    @SerializedName("threshold")
    val threshold: Int,
    @SerializedName("year")
    val year: Int
): Serializable
