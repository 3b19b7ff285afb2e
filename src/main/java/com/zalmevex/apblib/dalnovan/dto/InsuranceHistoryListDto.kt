package com.zalmevex.apblib.dalnovan.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * The insurance enrolments the retailer made, newest first as the server sends them.
 */
class InsuranceHistoryListDto : CommonResponseDTO<Any>() {
    @SerializedName("insuranceHistoryList") private var insuranceHistoryList: ArrayList<InsuranceHistoryItem>? = null

    fun getInsuranceHistoryList(): ArrayList<InsuranceHistoryItem>? = insuranceHistoryList

    class InsuranceHistoryItem {
        @SerializedName("name") val name: String? = null
        @SerializedName("mobileNo") val mobileNo: String? = null
        @SerializedName("date") val date: String? = null
        @SerializedName("applicationNo") val applicationNo: String? = null
        @SerializedName("insuranceNo") val insuranceNo: String? = null
        @SerializedName("insuranceType") val insuranceType: String? = null
        @SerializedName("insuranceStatus") val insuranceStatus: String? = null
        @SerializedName("insuranceStatusCode") val insuranceStatusCode: Int = 0
        @SerializedName("insuranceSubStatus") val insuranceSubStatus: String? = null
        @SerializedName("insurancePremium") val insurancePremium: Double = 0.0
    }
}
