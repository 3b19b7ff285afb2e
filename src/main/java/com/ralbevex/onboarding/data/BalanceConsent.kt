/*
 * Pairs a consent flag with its text, serialized under consent and text.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class BalanceConsent(
    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("text")
    val text: String
)
