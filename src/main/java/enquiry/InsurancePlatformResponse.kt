package enquiry

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse

/**
 * The insurance platform's payment enquiry reply (r4.EnquiryTask): the parsed reply, or the network error.
 */
class InsurancePlatformResponse : APBCommonResponse<Any?> {
    constructor(error: Exception) : super(error)
    constructor(response: CommonResponseDTO<*>) : super(response)
}
