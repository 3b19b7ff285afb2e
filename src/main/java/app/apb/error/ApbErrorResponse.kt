/*
 * Wraps a Volley error, a response DTO or nothing into the library's common response, passing each
 * straight to the superclass.
 */
package app.apb.error

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse
import com.android.volley.VolleyError

class ApbErrorResponse : APBCommonResponse<Any> {
    constructor(error: VolleyError) : super(error)
    constructor(response: CommonResponseDTO<*>?) : super(response)
    constructor() : super(null as CommonResponseDTO<*>?)
}
