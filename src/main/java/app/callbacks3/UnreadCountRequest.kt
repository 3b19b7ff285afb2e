/*
 * Holds two GET requests. The first asks for the user's unread count and is built only from the
 * base constructor. The second is a v2 customer validation that sends a bearer token along with
 * fresh ids, takes its base URL from the production flag and passes its map to addParams.
 */
package app.callbacks3

import app.dto2.CheckEligibilityResponse
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.notifications.UnreadCountResponse
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import java.util.UUID

class UnreadCountRequest : BaseNetworkRequest {
    /**
     * Neither baseUrl nor any parameters are set here, so both stay as the base class leaves them.
     */
    constructor(
        listener: ResponseCallback
    ) : super(
        Request.Method.GET,
        "v1/user/unread-count",
        null,
        UnreadCountResponse::class.java,
        listener,
        false
    )

    constructor(
        token: String,
        listener: ResponseCallback
    ) : super(
        Request.Method.GET,
        "remittance/v2/validate-customer",
        null, CheckEligibilityResponse::class.java,
        listener,
        false
    ) {
        baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://staging.example/ret150/"
        }
        val headermap = HashMap<String, String?>()
        val contentId = AppUtil.generateRandomId()
        headermap["contentId"] = contentId
        // Unlike the v3 validation in RemittanceApiRequest, the session id is generated here
        // rather than supplied by the caller.
        val sessionId = AppUtil.generateRandomId()

        headermap["feSessionId"] = sessionId
        headermap["channel"] = "RAPP"
        val requestId = UUID.randomUUID().toString()

        headermap["X-Request-Id"] = requestId
        headermap["X-Access-Channel"] = "RAPP"
        // The value sent is the token with a Bearer prefix, and the local name shadows the
        // parameter.
        val token = "Bearer $token"
        headermap["authorization"] = token
        addParams(headermap)
    }
}
