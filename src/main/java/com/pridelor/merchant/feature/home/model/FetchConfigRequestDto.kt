package com.pridelor.merchant.feature.home.model

import com.google.gson.annotations.SerializedName

/**
 * Request payload for config fetch API.
 */
data class FetchConfigRequestDto(
    @SerializedName("ver")
    val version: String,

    @SerializedName("feSessionId")
    val feSessionId: String,

    @SerializedName("channel")
    val channel: String,

    @SerializedName("languageId")
    val languageId: String,

    @SerializedName("appVersionName")
    val appVersionName: String,

    @SerializedName("appVersionCode")
    val appVersionCode: Int
)
