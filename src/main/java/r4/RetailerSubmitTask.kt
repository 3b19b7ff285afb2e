package r4

import app.apy.ApyBaseRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import enquiry.InsuranceStatusResponse

/**
 * Asks for the status of the insurance itself; the reply reaches the insurance payment result screen as a [InsuranceStatusResponse].
 */
class RetailerSubmitTask(insuranceId: String?) : ApyBaseRequest(
    0,
    "insurancePlatform/api/v1/insurance/status/" + insuranceId,
    "",
    CommonResponseDTO::class.java,
    true,
    0
) {
    init {
        responseHandler = InsuranceReplyHandler({ InsuranceStatusResponse(it) }, { InsuranceStatusResponse(it) })
    }
}
