package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.VelreFenResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

/**
 * The retailer's APY enrolment history: the parsed DTO, or the network error.
 */
class PensionTransxHistoryResponse :
    APBCommonResponse<VelreFenResponseDto.Data> {
    constructor(response: VelreFenResponseDto?) : super(response)
    constructor(error: VolleyError) : super(error)
}
