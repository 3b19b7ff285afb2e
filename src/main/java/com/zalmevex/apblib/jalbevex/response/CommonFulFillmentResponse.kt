/*
 * Wraps either a Volley error or a parsed CommonFulfillmentResponseDto, typed by its nullable
 * DataBeans payload.
 */
package com.zalmevex.apblib.jalbevex.response

import com.zalmevex.apblib.jalbevex.dto.CommonFulfillmentResponseDto
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

class CommonFulFillmentResponse : APBCommonResponse<CommonFulfillmentResponseDto.DataBeans?> {
    constructor(error: VolleyError) : super(error)
    constructor(response: CommonFulfillmentResponseDto) : super(response) {}
}
