/*
 * One bank entry, with Gson mapping the JSON name and bankCode keys onto bankName and bankId.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class BankResponseDto(
    @SerializedName("name")
    val bankName: String,
    @SerializedName("bankCode")
    val bankId: String
)
