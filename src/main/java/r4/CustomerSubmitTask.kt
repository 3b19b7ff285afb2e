package r4

import app.apy.ApyBaseRequest
import app.model.payment.InsurancePaymentRequest
import com.zalmevex.apblib.dto.CommonResponseDTO
import enquiry.TransferResponse

/**
 * Sends the insurance payment request to the enquiry URL that the payment's start handed on (a
 * full URL as given, a path on the insurance host); the reply reaches the result screen as a
 * [TransferResponse].
 */
class CustomerSubmitTask(enquiryUrl: String?, request: InsurancePaymentRequest?) : ApyBaseRequest(
    1,
    enquiryUrl ?: "",
    request,
    CommonResponseDTO::class.java,
    true,
    0
) {
    init {
        if (enquiryUrl != null && enquiryUrl.startsWith("http")) requestUrl = enquiryUrl
        responseHandler = InsuranceReplyHandler({ TransferResponse(it) }, { TransferResponse(it) })
    }

    companion object {
        /** The waits in milliseconds before each enquiry, payment, biometric and fallback poll. */
        @JvmField
        val delays = intArrayOf(5000, 10000, 15000)
    }
}
