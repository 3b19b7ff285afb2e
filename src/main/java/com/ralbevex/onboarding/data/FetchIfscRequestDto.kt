/*
 * Request body for IFSC lookups serialized by Gson: five required session and content fields, then
 * four nullable filters.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class FetchIfscRequestDto(
    @SerializedName("ver")
    val ver: String,
    @SerializedName("feSessionId")
    val feSessionId: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("languageId")
    val languageId: String,
    @SerializedName("contentId")
    val contentId: String,

    @SerializedName("action")
    val action: String?,
    @SerializedName("bankName")
    val bankName: String?,
    @SerializedName("stateName")
    val stateName: String?,
    @SerializedName("city")
    val city: String?
)
