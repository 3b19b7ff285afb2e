package apy

import app.apy.ApiResponseListener
import app.apy.ApyBaseRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.ApyDownloadReceiptRequestDto
import com.zalmevex.apblib.apy.dto.DownloadReceiptResponseDto

/**
 * Asks for the APY receipt of a customer. The path follows the fulfilment status request's; the
 * answer is posted as a ResponseEvent with an ApyDownloadReceiptResponse.
 */
class ApyDownloadReceiptCall(requestDto: ApyDownloadReceiptRequestDto) : ApyBaseRequest(
    1,
    if (ApblApplication.isProduction || ApblApplication.environment
            .equals("uat")
    ) "api/v1/apy/downloadReceipt" else "fineserve/api/v1/apy/downloadReceipt", requestDto, DownloadReceiptResponseDto::class.java, true,
    0, 0
) {
    init {
        responseHandler = ApiResponseListener(this, 2)
    }

    fun send() {
        performRequest()
    }
}
