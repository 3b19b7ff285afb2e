package app.apy

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.apy.dto.ApyValidateCustomerRequestDto

/**
 * Checks the APY customer with the OTP they received and their consent. The path follows the
 * fulfilment status request's; the answer is posted as a ResponseEvent with an
 * ApyCustomerValidateResponse.
 */
class ApyValidateCustomerTask(requestDto: ApyValidateCustomerRequestDto) : ApyBaseRequest(
    1,
    if (ApblApplication.isProduction || ApblApplication.environment
            .equals("uat")
    ) "api/v1/apy/validateCustomer" else "fineserve/api/v1/apy/validateCustomer", requestDto, ApyCustomerValidateResponseDto::class.java, true,
    0, 0
) {
    init {
        responseHandler = ApiResponseListener(this, 1)
    }

    fun run() {
        performRequest()
    }
}
