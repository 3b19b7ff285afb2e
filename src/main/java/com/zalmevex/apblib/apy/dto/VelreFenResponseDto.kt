package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * The retailer's APY enrolment history: one item a customer enrolled.
 */
class VelreFenResponseDto : CommonResponseDTO<VelreFenResponseDto.Data>() {
    class Data {
        @SerializedName("velreFenList") private var velreFenList: ArrayList<VelreFenItem>? = null

        fun getVelreFenList(): ArrayList<VelreFenItem>? = velreFenList
    }

    class VelreFenItem {
        @SerializedName("name") val name: String? = null
        @SerializedName("date") val date: String? = null
        @SerializedName("mobileNo") val mobileNo: String? = null
        @SerializedName("pensionStatus") val pensionStatus: String? = null
        @SerializedName("pensionStatusCode") val pensionStatusCode: Int = 0
        @SerializedName("pensionPremium") val pensionPremium: Double = 0.0
    }
}
