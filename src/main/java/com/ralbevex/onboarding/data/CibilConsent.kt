/*
 * A consent flag with its accompanying text, sent under the consent and text keys.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class CibilConsent(
    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("text")
    val text: String
)
