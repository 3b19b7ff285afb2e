package app.jalbevex

import app.apy.ApyBaseRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.jalbevex.dto.JalbevexPayHubRequestDto
import com.zalmevex.apblib.jalbevex.response.JalbeVexPayHubResponseDto
import com.google.common.reflect.EndpointsAndDialogs

/**
 * This has the same body as JalbevexPayHubRequest, but the URL comes from a different holder and the
 * handler code is 3.
 */
class JalbevexPayHubAltRequest(requestDto: JalbevexPayHubRequestDto) : ApyBaseRequest(
    1,
    payHubAltEndpoint.c(),
    requestDto,
    JalbeVexPayHubResponseDto::class.java,
    true,
    0
) {

    init {
        responseHandler = JalbevexResponseHandler(3)
    }

    companion object{
        /**
         * The URL is read from this holder each time a request is built.
         */
        @JvmField
        val payHubAltEndpoint = EndpointsAndDialogs(23, 0)
    }
}
