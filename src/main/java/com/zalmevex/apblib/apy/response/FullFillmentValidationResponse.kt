/*
 * Wraps a fulfillment validation result in the common response type, built from either the parsed
 * DTO or a Volley error.
 */
package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.FullFillmentResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

class FullFillmentValidationResponse :
    APBCommonResponse<FullFillmentResponseDto.Data> {
    constructor(response: FullFillmentResponseDto) : super(response)
    constructor(error: VolleyError) : super(error)
}
