/*
 * Sends the pay-hub DTO to the URL from payHubEndpoint and attaches response handler code 1.
 */
package app.jalbevex

import app.apy.ApyBaseRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.jalbevex.dto.JalbevexPayHubRequestDto
import com.zalmevex.apblib.jalbevex.response.JalbeVexPayHubResponseDto
import rw.ErrorListener

class JalbevexPayHubRequest(requestDto: JalbevexPayHubRequestDto) : ApyBaseRequest(
    1,
    payHubEndpoint.endpointUrl(),
    requestDto,
    JalbeVexPayHubResponseDto::class.java,
    true,
    0
) {

    init {
        responseHandler = JalbevexResponseHandler(1)
    }

    companion object{
        /**
         * The companion is initialised when the class loads, so this holder exists before the
         * superclass constructor reads its URL.
         */
        @JvmField
        val payHubEndpoint = ErrorListener(22, 0)
    }

}
