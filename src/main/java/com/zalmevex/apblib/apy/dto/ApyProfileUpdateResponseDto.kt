package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * Answer to the APY profile update: what the first contribution costs and the purpose it is paid
 * under, and whether the payment goes through the payment hub.
 */
class ApyProfileUpdateResponseDto : CommonResponseDTO<ApyProfileUpdateResponseDto.Data>() {
    class Data {
        @SerializedName("txnAmount") var txnAmount: Double = 0.0
        @SerializedName("purposeCode") var purposeCode: String? = null
        @SerializedName("purposeRefNumber") var purposeRefNumber: String? = null
        @SerializedName("usePHFlow") var usePHFlow: Boolean = false
    }
}
