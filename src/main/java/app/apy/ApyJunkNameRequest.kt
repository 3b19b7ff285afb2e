package app.apy

import callbacks.ErrorListener
import com.zalmevex.apblib.apy.dto.ApyJunkNameRequestDto
import com.zalmevex.apblib.apy.dto.ApyJunkNameValidationResponseDto

/**
 * The second superclass argument comes from RETRY_POLICY.getUrl(), and the flag after the response
 * class is false.
 */
class ApyJunkNameRequest(apyJunkNameRequestDto: ApyJunkNameRequestDto) : ApyBaseRequest(1, RETRY_POLICY.url, apyJunkNameRequestDto, ApyJunkNameValidationResponseDto::class.java, false, 0, 0) {

    init {
        responseHandler = ErrorListener(1)
    }

    companion object {
        @JvmField
        val RETRY_POLICY = ErrorListener(3, 0)
    }
}
