/*
 * Holds four fields that Gson maps by their @SerializedName keys; ifsc is required, and the other
 * three are nullable.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class SettlementDetails (
    @SerializedName("ifsc") val ifsc:String,
    @SerializedName("number") val number:String?,
    @SerializedName("msisdn") val msisdn:String?,
    @SerializedName("type") val type:String?

)
