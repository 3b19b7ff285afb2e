package r4

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import enquiry.CallbackResponse

/**
 * Asks for the callback status of a biometric insurance payment; the reply reaches the insurance payment result screen as a [CallbackResponse].
 */
class StatusCheckTask(insuranceId: String?) : ApyBaseRequest(
    0,
    "insurancePlatform/api/v1/payment/callback/" + insuranceId,
    "",
    CommonResponseDTO::class.java,
    true,
    0
) {
    init {
        responseHandler = InsuranceReplyHandler({ CallbackResponse(it) }, { CallbackResponse(it) })
    }
}
