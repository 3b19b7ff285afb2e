/*
 * One question and answer pair, both read-only nullable strings filled by Gson.
 */
package com.pridelor.promoter.soundbox.features.replace.models

import com.google.gson.annotations.SerializedName

class SoundBoxReplaceQuesAnsDto {
    @SerializedName("answer")
    val answer: String? = null

    @SerializedName("question")
    val question: String? = null
}
