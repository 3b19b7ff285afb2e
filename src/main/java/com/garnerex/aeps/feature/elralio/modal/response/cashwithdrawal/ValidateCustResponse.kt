/*
 * Pairs Meta with the single-field customer-name Data; @SerializedName binds the JSON keys meta
 * and data.
 */
package com.garnerex.aeps.feature.elralio.modal.response.cashwithdrawal

import com.garnerex.aeps.feature.elralio.modal.response.Meta
import com.google.gson.annotations.SerializedName

data class ValidateCustResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: Data
)
