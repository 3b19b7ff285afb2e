/*
 * Gson request body for sending an OTP for staff actions. Only tempDataModel and msisdn are
 * nullable, so callers must supply the other six string fields.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName

data class SendOtpForStaffRequestDto(
    @SerializedName("ver") val ver: String,
    @SerializedName("requestType") val requestType: String,
    @SerializedName("feSessionId") val feSessionId: String,
    @SerializedName("languageId") val languageId: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("customerId") val customerId: String,
    @SerializedName("tempDataModel") val tempDataModel: String?,
    @SerializedName("msisdn") val msisdn: String?,
)
