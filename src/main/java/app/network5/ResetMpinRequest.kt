/*
 * Describes the request that resets a retailer's MPIN. It sends the session header as the body and
 * parses the reply as RetailerResponseBase.
 */
package app.network5

import app.kyc.model.SessionHeader
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication

class ResetMpinRequest(requestBody: SessionHeader, callback: ResponseCallback) :
    BaseNetworkRequest(
        1,
        URL_PATH,
        requestBody,
        RetailerResponseBase::class.java,
        callback,
        false,
        false
    ) {

    init {
        // Set at construction, so each request uses the portal URL that is current when it is
        // created.
        baseUrl = ApblApplication.getRetailerPortalUrl()
    }

    companion object {
        private const val URL_PATH = "resetMpinRet.action"
    }
}
