/*
 * Gson model that pairs a boolean consent flag with its text.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class OnboardingConsent(
    @SerializedName("consent")
    val consent: Boolean,

    @SerializedName("text")
    val text: String
)
