package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Pairs a Boolean consent with its text, and equality checks both values.
 */
data class  DisabilityConsent  (
    @SerializedName("consent")
    val     consent     : Boolean,
    @SerializedName("text")
    val     text        : String


)
