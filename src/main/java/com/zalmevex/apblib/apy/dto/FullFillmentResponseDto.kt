package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * Fulfilment status of an APY payment: PAYMENT_SUCCESS, PAYMENT_INITIATED (poll again while
 * retryNeeded) or PAYMENT_FAILED.
 */
class FullFillmentResponseDto : CommonResponseDTO<FullFillmentResponseDto.Data>() {
    class Data {
        @SerializedName("status") var status: String? = null
        @SerializedName("retryNeeded") var retryNeeded: Boolean = false
        @SerializedName("amount") var amount: Double = 0.0
        @SerializedName("txnDate") var txnDate: String? = null
        @SerializedName("txnMessage") var txnMessage: String? = null
    }
}
