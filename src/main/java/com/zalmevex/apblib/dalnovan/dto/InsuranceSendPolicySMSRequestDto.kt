package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * The body of the request that sends a customer the SMS of their policy; the request posts it as
 * the caller filled it.
 */
class InsuranceSendPolicySMSRequestDto {
    @SerializedName("feSessionId") var feSessionId: String? = null
    @SerializedName("langId") var langId: String? = null
    @SerializedName("channel") var channel: String? = null
    @SerializedName("ver") var ver: String? = null
    @SerializedName("mobileNo") var mobileNo: String? = null
    @SerializedName("applicationNo") var applicationNo: String? = null
    @SerializedName("insuranceNo") var insuranceNo: String? = null
    @SerializedName("insuranceType") var insuranceType: String? = null
}
