/*
 * Carries the flow identifier, popup text, transaction limits and auth token that Gson reads by
 * their serialized names; any absent key leaves its field null.
 */
package com.pridelor.promoter.response

import com.google.gson.annotations.SerializedName

data class ConfigOtpResponse(
    @SerializedName("flowIdentifier")
    val flowIdentifier: String? = null,
    @SerializedName("popupContent")
    val popupContent: String? = null,
    @SerializedName("transactionLimit")
    val transactionLimit: TransactionLimit? = null,
    @SerializedName("authToken")
    val authToken: String? = null
)
