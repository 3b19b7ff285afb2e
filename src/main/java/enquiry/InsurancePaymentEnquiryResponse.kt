package enquiry

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse

/**
 * The insurance payment's status reply (r4.ReceiptTask): the parsed reply, or the network error.
 */
class InsurancePaymentEnquiryResponse : APBCommonResponse<Any?> {
    constructor(error: Exception) : super(error)
    constructor(response: CommonResponseDTO<*>) : super(response)
}
