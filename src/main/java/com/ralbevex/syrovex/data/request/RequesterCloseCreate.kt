package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * The requester of a re-KYC close-and-create request.
 */
data class RequesterCloseCreate(
    @SerializedName("action") val action: String,
    @SerializedName("assistedBy") val assistedBy: String,
    @SerializedName("custType") val custType: String,
    @SerializedName("msisdn") val msisdn: String?,
    @SerializedName("referenceNo") val referenceNo: String?
)
