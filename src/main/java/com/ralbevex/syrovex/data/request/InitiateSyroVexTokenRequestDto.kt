/*
 * Request body that Gson serializes, writing each property under the JSON key in its
 * SerializedName annotation.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * verToken is sent as verificationToken; requester, requestType and langId cannot be null, while
 * the other fields can.
 */
data class InitiateSyroVexTokenRequestDto(
    @SerializedName("requester") val requester: SyroVexRequester,
    @SerializedName("ver") val ver: String?,
    @SerializedName("requestType") val requestType: String,
    @SerializedName("feSessionId") val feSessionId: String?,

    @SerializedName("verificationToken")
    val verToken:String?,
    @SerializedName("langId")
    val langId: String
)
