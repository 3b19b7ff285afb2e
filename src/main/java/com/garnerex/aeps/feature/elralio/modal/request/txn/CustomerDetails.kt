/*
 * Pairs a customer mobile number with optional card details; both default to null.
 */
package com.garnerex.aeps.feature.elralio.modal.request.txn

import com.google.gson.annotations.SerializedName

data class CustomerDetails(
    @SerializedName("mobileNo") val mobileNo: String? = null,
    @SerializedName("cardDetails") val cardDetails: CardDetails? = null
)
