/*
 * Extension getters return the title or subtitle in lowercase, or "" when the value is null or
 * empty.
 */
@file:JvmName("SoundboxListDTOKt")

package com.pridelor.merchant.feature.soundbox.status.models

val LanguageModel.title
    get() = title.let {
        if (it.isNullOrEmpty()) ""
        else it.lowercase()
    }

val LanguageModel.subTitle
    get() = subTitle.let {
        if (it.isNullOrEmpty()) ""
        else it.lowercase()
    }
