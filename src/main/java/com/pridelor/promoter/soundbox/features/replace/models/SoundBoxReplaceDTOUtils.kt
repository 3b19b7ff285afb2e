/*
 * Returns a LanguageModel's title or subtitle in lowercase, or an empty string when it is missing.
 */
@file:JvmName("SoundBoxReplaceDTOKt")

package com.pridelor.promoter.soundbox.features.replace.models

fun LanguageModel.getSubTitle(): String? {
    return if (subTitle.isNullOrEmpty()) "" else subTitle?.lowercase()
}

fun LanguageModel.getTitle(): String? {
    return if (title.isNullOrEmpty()) "" else title?.lowercase()
}
