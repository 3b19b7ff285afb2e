/*
 * Maps a JSON reply with code, errorCode, messageText and a string list under data; only data is
 * publicly readable.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

class ApiResponse(
    @SerializedName("code")
    private val code: String = "1",
    @SerializedName("errorCode")
    private val errorCode: String = "1",
    @SerializedName("messageText")
    private val messageText: String,
    @SerializedName("data")
    val data: ArrayList<String>,
    )
