package r4

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import enquiry.PaymentEnquiryResponse2

/**
 * Asks for the state of an insurance payment; the reply reaches the insurance payment result screen as a [PaymentEnquiryResponse2].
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
        responseHandler = InsuranceReplyHandler({ PaymentEnquiryResponse2(it) }, { PaymentEnquiryResponse2(it) })
    }
}
