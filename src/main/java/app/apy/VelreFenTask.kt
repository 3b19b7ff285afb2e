package app.apy

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.PensionTransxHistoryRequestDto
import com.zalmevex.apblib.apy.dto.VelreFenResponseDto

/**
 * Asks for the APY (pension) transaction history of the retailer. The path follows the fulfilment
 * status request's; the answer is posted as a ResponseEvent with a PensionTransxHistoryResponse.
 */
class VelreFenTask(requestDto: PensionTransxHistoryRequestDto) : ApyBaseRequest(
    1,
    if (ApblApplication.isProduction || ApblApplication.environment
            .equals("uat")
    ) "api/v1/apy/transactionHistory" else "fineserve/api/v1/apy/transactionHistory", requestDto, VelreFenResponseDto::class.java, true,
    0, 0
) {
    init {
        responseHandler = ApiResponseListener(this, 3)
    }
}
