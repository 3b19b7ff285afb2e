/*
 * Builds the APY fulfilment-status request. Its path drops the "fineserve/" prefix when
 * isProduction is set or the environment equals "uat", and it installs ErrorListener(2) as
 * responseHandler. For example, in production the path is "api/v1/apy/fulfillmentStatus".
 */
package app.apy

import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.FullFillmentREquestDto
import com.zalmevex.apblib.apy.dto.FullFillmentResponseDto
import holder.IntHolder

class FulfillmentStatusRequest(apyJunkNameRequestDto: FullFillmentREquestDto) : ApyBaseRequest(
    1,
    if (ApblApplication.isProduction || ApblApplication.environment
            .equals("uat")
    ) "api/v1/apy/fulfillmentStatus" else "fineserve/api/v1/apy/fulfillmentStatus", apyJunkNameRequestDto, FullFillmentResponseDto::class.java, true,
    0, 0
) {
    init {
        responseHandler = ErrorListener(2)
    }

    companion object {
        @JvmField
        val RETRY_POLICY = IntHolder(3, 0)

        @JvmField
        val RETRY_DELAY_MILLIS = intArrayOf(2000, 5000, 7000, 12000, 15000, 19000)
    }
}
