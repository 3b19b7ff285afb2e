/*
 * Builds the APY initiate-payment request: it passes RETRY_POLICY.c() where the other APY requests
 * pass a path, expects a PaymentHubResponseDto, and installs ErrorListener(0) as responseHandler.
 */
package app.apy

import callbacks.ErrorListener
import com.zalmevex.apblib.apy.dto.ApyInitiatePaymentDto
import com.zalmevex.apblib.apy.dto.PaymentHubResponseDto
import com.google.common.reflect.EndpointsAndDialogs

class ApyInitiatePaymentRequest(apyInitiatePaymentDto: ApyInitiatePaymentDto) : ApyBaseRequest(1, RETRY_POLICY.c(), apyInitiatePaymentDto, PaymentHubResponseDto::class.java, true, 0, 0) {
    init {
        responseHandler = ErrorListener(0)
    }

    companion object {
        @JvmField
        val RETRY_POLICY = EndpointsAndDialogs(3, 0)
    }
}
