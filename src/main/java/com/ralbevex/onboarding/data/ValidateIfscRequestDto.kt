/*
 * Gson request body pairing an IFSC code with an account number, plus version, session, channel,
 * language and content fields, all of them non-null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ValidateIfscRequestDto(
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
    @SerializedName("ifscCode")
    val ifscCode: String,
    @SerializedName("accountNo")
    val accountNo : String

)
