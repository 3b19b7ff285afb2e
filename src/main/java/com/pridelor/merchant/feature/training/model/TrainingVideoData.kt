/*
 * Pairs the language list with the video list; both default to empty lists when the constructor
 * omits them.
 */
package com.pridelor.merchant.feature.training.model

data class TrainingVideoData(
    val languageList: List<LanguageList> = arrayListOf(),
    val videoList: List<VideoDetail> = arrayListOf()
)
