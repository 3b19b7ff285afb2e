/*
 * Gson request body pairing a required consent flag with its text.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class BalanceConsent(
    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("text")
    val text: String
)
