/*
 * Describes one training video in a given language; every field, orderNo included, is a non-null
 * string.
 */
package com.pridelor.merchant.feature.training.model

data class VideoDetail(
    val id: String,
    val language: String,
    val url: String,
    val title: String,
    val description: String,
    val videoId: String,
    val thumbnail: String,
    val orderNo: String
)
