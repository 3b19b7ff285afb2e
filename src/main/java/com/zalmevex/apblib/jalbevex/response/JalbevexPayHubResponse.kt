/*
 * Wraps either a Volley error or a parsed JalbeVexPayHubResponseDto, typed by its Data payload.
 */
package com.zalmevex.apblib.jalbevex.response

import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

class JalbevexPayHubResponse : APBCommonResponse<JalbeVexPayHubResponseDto.Data> {
    constructor(error: VolleyError) : super(error)
    constructor(response: JalbeVexPayHubResponseDto) : super(response) {}

}
