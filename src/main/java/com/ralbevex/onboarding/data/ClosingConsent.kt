/*
 * Pairs a Boolean consent with its text. Data-class equality compares both fields.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ClosingConsent (
    @SerializedName("consent")
    val     consent     : Boolean,
    @SerializedName("text")
    val     text        : String


)
