/*
 * Gson-serialized requester block nested inside the enquiry, resend and shop-detail request
 * bodies.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable nullable; only assistedBy defaults to an empty string.
 */
data class SyroVexRequester(@SerializedName("referenceNo") var referenceNo: String? = null,
                          @SerializedName("custType") var custType: String? = null,
                          @SerializedName("action") var action: String? = null,
                          @SerializedName("msisdn") var msisdn: String? = null,
                          @SerializedName("assistedBy") var assistedBy: String? = "")
