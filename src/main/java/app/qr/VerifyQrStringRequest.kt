/*
 * Builds a POST request to verifyQRString.action, passing the QR payload, the VerifyQrResponse
 * class and the listener to BaseNetworkRequest, with a fixed set of channel and session
 * parameters.
 */
package app.qr

import app.config.MerchantOptions
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import payload.VerifyQrPayload
import model.VerifyQrResponse

class VerifyQrStringRequest(
    payload: VerifyQrPayload,
    listener: ApbResponseListener
) : BaseNetworkRequest(
    Request.Method.POST,
    "verifyQRString.action",
    payload,
    VerifyQrResponse::class.java,
    listener,
    true
) {

    init {
        // Replaces the base URL with the retailer portal URL from the application.
        baseUrl = ApblApplication.getRetailerPortalUrl()

        // The session id is read once, at construction, so a request built before the session
        // changes still carries the old id.
        addParams(hashMapOf(
            Pair("Content-Type","application/json"),
            Pair("channel","RAPP"),
            Pair("feSessionId",AppUtils2.sessionId()),
            Pair("ver", MerchantOptions.DEFAULT_VERSION),
        ))
    }

}
