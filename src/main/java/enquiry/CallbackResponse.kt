package enquiry

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse

/**
 * The biometric insurance payment's callback status (r4.StatusCheckTask): the parsed reply, or the network error.
 */
class CallbackResponse : APBCommonResponse<Any?> {
    constructor(error: Exception) : super(error)
    constructor(response: CommonResponseDTO<*>) : super(response)
}
