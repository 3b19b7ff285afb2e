package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

/**
 * The APY customer validation: the parsed DTO, or the network error.
 */
class ApyCustomerValidateResponse :
    APBCommonResponse<ApyCustomerValidateResponseDto.Data> {
    constructor(response: ApyCustomerValidateResponseDto?) : super(response)
    constructor(error: VolleyError) : super(error)
}
