package com.zalmevex.apblib.jalbevex.response

import com.zalmevex.apblib.jalbevex.dto.JalbevexEnquiryResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

/**
 * The insurance enquiry's reply: the parsed DTO, or the network error.
 */
class JalbevexInquiryResponse : APBCommonResponse<JalbevexEnquiryResponseDto.DataBean?> {
    constructor(error: VolleyError) : super(error)
    constructor(response: JalbevexEnquiryResponseDto) : super(response)
}
