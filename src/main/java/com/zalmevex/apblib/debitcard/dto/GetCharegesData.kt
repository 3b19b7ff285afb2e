/*
 * Immutable Parcelable that holds the card issuance cost, the AMC cost and the terms text as
 * strings. Each one is null when Gson finds no matching key.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetCharegesData(
    @SerializedName("cardIssuanceCost")
    val cardIssuanceCost: String?,
    @SerializedName("cardAmcCost")
    val cardAmcCost: String?,
    @SerializedName("termsAndConditionsText")
    val termsAndConditionsText: String?

) : Parcelable
