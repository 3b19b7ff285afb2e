package app.apy

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateResponseDto

/**
 * Sends the APY subscriber's profile with the chosen pension, plan and amount. The path follows the
 * fulfilment status request's; the answer is posted as a ResponseEvent with an
 * ApyProfileUpdateResponse.
 */
class ProfileUpdateTask(requestDto: ApyProfileUpdateRequestDto) : ApyBaseRequest(
    1,
    if (ApblApplication.isProduction || ApblApplication.environment
            .equals("uat")
    ) "api/v1/apy/profileUpdate" else "fineserve/api/v1/apy/profileUpdate", requestDto, ApyProfileUpdateResponseDto::class.java, true,
    0, 0
) {
    init {
        responseHandler = ApiResponseListener(this, 0)
    }
}
