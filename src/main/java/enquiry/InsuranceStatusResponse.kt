package enquiry

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse

/**
 * The insurance status reply (r4.RetailerSubmitTask): the parsed reply, or the network error.
 */
class InsuranceStatusResponse : APBCommonResponse<Any?> {
    constructor(error: Exception) : super(error)
    constructor(response: CommonResponseDTO<*>) : super(response)
}
