/*
 * Wraps a payment hub result in the common response type, built from either the parsed DTO or a
 * Volley error.
 */
package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.PaymentHubResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

class PaymentHubResponse :
    APBCommonResponse<PaymentHubResponseDto.Data> {
    constructor(response: PaymentHubResponseDto) : super(response)
    constructor(error: VolleyError) : super(error)
}
