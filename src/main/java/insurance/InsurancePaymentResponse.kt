package insurance

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.payments.dto.InsurancePaymentResponseDto
import com.zalmevex.apblib.response.APBCommonRestResponse

/**
 * The reply to an insurance premium payment: the paid transaction's details, or the error with
 * its REST error code (MPIN errors and the last MPIN attempt included).
 */
class InsurancePaymentResponse : APBCommonRestResponse<InsurancePaymentResponseDto.DataBean> {
    constructor(exception: Exception?) : super(exception)
    constructor(dto: CommonResponseDTO<InsurancePaymentResponseDto.DataBean>?) : super(dto)
}
