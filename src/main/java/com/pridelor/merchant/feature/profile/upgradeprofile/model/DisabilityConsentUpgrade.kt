/*
 * Consent flag plus its text, nested nullable in both upgrade request payloads.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.google.gson.annotations.SerializedName

data class DisabilityConsentUpgrade(

    @SerializedName("consent")
    val consent: Boolean,
    @SerializedName("text")
    val text: String
)
