package r4

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import enquiry.InsurancePlatformResponse

/**
 * Asks the insurance platform for a payment's final status; the reply reaches the insurance payment result screen as a [InsurancePlatformResponse].
 */
class EnquiryTask(insuranceId: String?) : ApyBaseRequest(
    0,
    "insurancePlatform/api/v1/payment/enquiry/" + insuranceId,
    "",
    CommonResponseDTO::class.java,
    true,
    0
) {
    init {
        responseHandler = InsuranceReplyHandler({ InsurancePlatformResponse(it) }, { InsurancePlatformResponse(it) })
    }
}
