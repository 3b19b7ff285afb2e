/*
 * Holds the language list, which defaults to an empty mutable list.
 */
package com.pridelor.promoter.soundbox.features.replace.models

data class ReplacePending(
    var languageList: ArrayList<LanguageModel>? = arrayListOf()
)
