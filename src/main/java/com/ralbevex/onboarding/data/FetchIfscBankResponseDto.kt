/*
 * Gson target holding the list of banks found under the JSON key data.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class FetchIfscBankResponseDto(
    @SerializedName("data")
    val data: ArrayList<BankResponseDto>
)
