/*
 * Builds the read-status request, sending a ChunkedStreamCodec to the retailer portal and parsing
 * the reply as CommonResponseDTO for a ResponseCallback.
 */
package app.api.request3

import app.auth.session.ChunkedStreamCodec
import app.syrolio.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommonResponseDTO

class ReadStatusRequest(inputDTO: ChunkedStreamCodec, responseListener: ResponseCallback) : BaseNetworkRequest(
    1,
    "v1/user/status/read",
    inputDTO,
    CommonResponseDTO::class.java,
    responseListener,
    true
) {

    init {
        // This runs after the superclass constructor, so the retailer portal URL wins.
        baseUrl = ApblApplication.getRetailerPortalUrl()
    }
}
