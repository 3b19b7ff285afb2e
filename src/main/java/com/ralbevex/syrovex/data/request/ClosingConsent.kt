/*
 * Same required consent-and-text shape as BalanceConsent, kept as a separate Gson request type.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class ClosingConsent(
    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("text")
    val text: String
)
