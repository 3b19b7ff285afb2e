package com.garnerex.core.translateapp.selectlangauge.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One language of the language sheet ("languageList" argument): its name, the title shown on its
 * tile, and whether it is the one chosen now.
 */
class LanguageData : Serializable {
    @SerializedName("lang")
    var lang: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("isSelected")
    var isSelected: Boolean = false
}
