/*
 * Maps a bank entry whose JSON keys are capitalized, BankName and BankId.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

data class BankInfo(

    @SerializedName("BankName")
    val bankName : String,
    @SerializedName("BankId")
    private val bankId : String = "0000"
)
