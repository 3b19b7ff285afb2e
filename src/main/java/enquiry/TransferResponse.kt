package enquiry

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse

/**
 * The insurance payment's enquiry reply (r4.CustomerSubmitTask): the parsed reply, or the network error.
 */
class TransferResponse : APBCommonResponse<Any?> {
    constructor(error: Exception) : super(error)
    constructor(response: CommonResponseDTO<*>) : super(response)
}
