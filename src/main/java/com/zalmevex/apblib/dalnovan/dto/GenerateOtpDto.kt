package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * Asks for an OTP to the PMJJBY customer's mobile number. tempDataModel carries the policy summary
 * the OTP message quotes.
 */
class GenerateOtpDto {
    @SerializedName("customerId") var customerId: String? = null
    @SerializedName("channelId") var channelId: String? = null
    @SerializedName("feSessionId") var feSessionId: String? = null
    @SerializedName("languageId") var languageId: String? = null
    @SerializedName("requestType") var requestType: String? = null
    @SerializedName("ver") var ver: String? = null
    @SerializedName("tempDataModel") var tempDataModel: String? = null
}
