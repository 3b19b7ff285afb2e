package r4

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import enquiry.InsurancePaymentEnquiryResponse

/**
 * Asks for the state of an insurance payment; the reply reaches the insurance payment result screen as a [InsurancePaymentEnquiryResponse].
 */
class ReceiptTask(insuranceId: String?) : ApyBaseRequest(
    0,
    "insurancePlatform/api/v1/payment/" + insuranceId,
    "",
    CommonResponseDTO::class.java,
    true,
    0
) {
    init {
        responseHandler = InsuranceReplyHandler({ InsurancePaymentEnquiryResponse(it) }, { InsurancePaymentEnquiryResponse(it) })
    }
}
