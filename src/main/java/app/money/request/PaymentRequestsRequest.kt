/*
 * Describes a POST of a UpiModeRequest to the payments requests endpoint, parsed into
 * ModuleResponse; init picks the portal or endpoint base URL by build type and adds session and
 * channel headers.
 */
package app.money.request

import app.network3.BaseNetworkRequest
import app.responses.ModuleResponse
import app.responses.UpiModeRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class PaymentRequestsRequest(payload: UpiModeRequest, listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.POST,
    "rettopup/api/v1/payments/requests",
    payload,
    ModuleResponse::class.java,
    listener,
    true
) {
    init {
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = ApblApplication.getRetailerEndpointUrl()
        }

        // This is a plain HashMap, so no Content-Type or accept entry is added here, unlike in the
        // commission requests.
        val headers = HashMap<String, String>()
        val contentId = AppUtil.sessionId()
        headers.put("contentId", contentId)
        val feSessionId = AppUtil.sessionId()
        headers.put("feSessionId", feSessionId)
        headers.put("channel", "RAPP")
        addParams(headers)
    }
}
