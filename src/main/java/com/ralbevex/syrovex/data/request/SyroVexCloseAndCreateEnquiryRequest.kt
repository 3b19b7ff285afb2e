/*
 * Request pairing a requester with an msisdn; as a plain class, it lacks equals and copy, and
 * useCase defaults empty.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

class SyroVexCloseAndCreateEnquiryRequest(
    @SerializedName("requester")
    val requester: RequesterCloseCreate,
    @SerializedName("msisdn")
    val msisdn: String?,
    @SerializedName("useCase")
    var useCase: String? = ""
)
