/*
 * Wraps a junk-name validation result in the shared common-response type, built either from the
 * parsed response DTO or from a Volley error.
 */
package com.zalmevex.apblib.apy.response

import com.zalmevex.apblib.apy.dto.ApyJunkNameValidationResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

class ApyJunkNameValidationResponse:
    APBCommonResponse<ApyJunkNameValidationResponseDto.Data> {
    constructor(response: ApyJunkNameValidationResponseDto) : super(response)
    constructor(error: VolleyError) : super(error)
}
