/*
 * Language entry read from snake_case JSON keys such as language_id, unlike the camelCase keys in
 * SbChangeLanguageRequestDto.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

import com.google.gson.annotations.SerializedName

data class SoundBoxLanguageEntity(
    @SerializedName("language_id") var languageId: String? = null,
    @SerializedName("language_title") var languageTitle: String? = null,
    @SerializedName("language_subtitle") var languageSubtitle: String? = null
)
