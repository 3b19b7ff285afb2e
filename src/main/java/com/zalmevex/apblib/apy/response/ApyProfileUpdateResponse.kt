package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.ApyProfileUpdateResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

/**
 * The APY profile update: the parsed DTO, or the network error.
 */
class ApyProfileUpdateResponse :
    APBCommonResponse<ApyProfileUpdateResponseDto.Data> {
    constructor(response: ApyProfileUpdateResponseDto?) : super(response)
    constructor(error: VolleyError) : super(error)
}
