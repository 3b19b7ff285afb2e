package app.apy

import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.ApyJunkNameRequestDto
import com.zalmevex.apblib.apy.dto.ApyJunkNameValidationResponseDto
import holder.IntHolder

/**
 * Checks the APY subscriber's name for junk. The path follows the fulfilment status request's, with
 * the same "fineserve/" prefix rule; the flag after the response class is false.
 */
class ApyJunkNameRequest(apyJunkNameRequestDto: ApyJunkNameRequestDto) : ApyBaseRequest(
    1,
    if (ApblApplication.isProduction || ApblApplication.environment
            .equals("uat")
    ) "api/v1/apy/junkNameValidation" else "fineserve/api/v1/apy/junkNameValidation", apyJunkNameRequestDto, ApyJunkNameValidationResponseDto::class.java, false, 0, 0
) {

    init {
        responseHandler = ErrorListener(1)
    }

    companion object {
        @JvmField
        val RETRY_POLICY = IntHolder(3, 0)
    }
}
