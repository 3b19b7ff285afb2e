/*
 * Pairs a response's meta block with its transaction Data, read from the JSON keys meta and data.
 */
package com.garnerex.aeps.feature.elralio.modal.response.txn

import com.garnerex.aeps.feature.elralio.modal.response.Meta
import com.google.gson.annotations.SerializedName

data class TxnResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("data")
    val data: Data,
)
