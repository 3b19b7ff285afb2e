/*
 * Receives the payment hub's success or failure result together with the request data, which may
 * be null.
 */
package com.zalmevex.apblib.apy.callback

import com.zalmevex.apblib.apy.response.PaymentHubResponse
import com.zalmevex.apblib.dalnovan.dto.RequestData

interface ICallBackPaymentHub {
    fun onPaymentHubSuccess(requestData: RequestData?,paymentHubResponse : PaymentHubResponse)
    fun onPaymentHubFailed(requestData: RequestData?,paymentHubResponse : PaymentHubResponse)
}
