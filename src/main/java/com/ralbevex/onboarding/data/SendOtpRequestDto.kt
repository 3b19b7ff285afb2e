/*
 * Describes an immutable eight-field request body that Gson maps by its @SerializedName keys.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Only tempDataModel and msisdn accept null; the other six are required.
 */
data class SendOtpRequestDto (
    @SerializedName("ver") val ver:String,
    @SerializedName("requestType") val requestType:String,
    @SerializedName("feSessionId") val feSessionId:String,
    @SerializedName("languageId") val languageId:String,
    @SerializedName("channel") val channel:String,
    @SerializedName("customerId") val customerId:String,
    @SerializedName("tempDataModel") val tempDataModel:String?,
    @SerializedName("msisdn") val msisdn:String?
)
