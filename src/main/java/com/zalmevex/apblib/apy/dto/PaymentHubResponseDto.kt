package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Result of initiating an APY payment through the payment hub.
 */
class PaymentHubResponseDto : CommonResponseDTO<PaymentHubResponseDto.Data>() {
    /** Callers read only the status in the meta block. */
    class Data
}
