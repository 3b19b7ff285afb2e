/*
 * Request body with a channel and a selectedMonth string, written by Gson; both default to null.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

data class SbRentalHistoryRequestDto(
    @SerializedName("channel")
    val channel: String? = null,

    @SerializedName("selectedMonth")
    val selectedMonth: String? = null
)
