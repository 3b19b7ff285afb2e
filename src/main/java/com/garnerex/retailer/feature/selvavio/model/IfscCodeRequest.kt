/*
 * Gson-mapped request body with session, content and location fields.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

/**
 * ver, channel and languageId default to fixed strings, so callers pass feSessionId, contentId and
 * the four nullable values; Gson by default omits null fields unless serializeNulls is set.
 */
data class IfscCodeRequest(
    @SerializedName("ver")
    private val ver: String = "app_version",
    @SerializedName("feSessionId")
    private val feSessionId: String,
    @SerializedName("channel")
    private val channel: String = "RAPP",
    @SerializedName("languageId")
    private val languageId: String = "001",
    @SerializedName("contentId")
    private val contentId: String,
    @SerializedName("action")
    private val action: String?,
    @SerializedName("bankName")
    private val bankName: String?,
    @SerializedName("stateName")
    private val stateName : String?,
    @SerializedName("city")
    private val city: String?
    )
