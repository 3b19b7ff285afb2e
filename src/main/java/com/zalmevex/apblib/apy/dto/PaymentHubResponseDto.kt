package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * Result of initiating an APY payment through the payment hub.
 */
class PaymentHubResponseDto : CommonResponseDTO<PaymentHubResponseDto.Data>() {
    /** The payment request id (PR id) the payment hub gave the payment. */
    class Data {
        @SerializedName("prId") var prId: String? = null
    }
}
