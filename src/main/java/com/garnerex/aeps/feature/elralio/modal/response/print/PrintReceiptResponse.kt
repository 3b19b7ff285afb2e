/*
 * Pairs the shared Meta block with the receipt Data. Each property's JSON key is set explicitly
 * with SerializedName, so renaming a property does not change which key Gson reads.
 */
package com.garnerex.aeps.feature.elralio.modal.response.print

import com.garnerex.aeps.feature.elralio.modal.response.Meta
import com.google.gson.annotations.SerializedName

data class PrintReceiptResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: Data,
)
