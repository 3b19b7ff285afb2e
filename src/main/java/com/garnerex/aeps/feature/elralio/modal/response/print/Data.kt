/*
 * Carries the receipt content, read from the JSON key "receipt" into receiptBytes.
 */
package com.garnerex.aeps.feature.elralio.modal.response.print

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("receipt")
    val receiptBytes: String
)
