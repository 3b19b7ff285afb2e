/*
 * Response with one description string, null when the JSON lacks it.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

data class SbChangeLanguageResponseDto(
    @SerializedName("description") var description: String? = null
)
