/*
 * Describes a GET for subscription details, parsed into SubscriptionDetailsResponse; construction
 * alone sets the base URL by build type and registers session, channel and JSON headers via
 * addParams, and nothing is sent here.
 */
package app.commission.api

import app.commission.request.SubscriptionDetailsResponse
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class SubscriptionDetailsRequest(listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.GET,
    SUBSCRIPTION_DETAILS_URL,
    null,
    SubscriptionDetailsResponse::class.java,
    listener,
    true
) {
    init {
        // Either branch gives the portal URL: production calls it on each construction, while
        // BASE_URL holds the value read once when the companion loaded.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = BASE_URL
        }

        // Map starting with Content-Type: application/json
        val headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json")
        val contentId = AppUtil.sessionId()
        headers.put("contentId", contentId)
        headers.put("channel", "RAPP")
        val feSessionId = AppUtil.sessionId()
        headers.put("feSessionId", feSessionId)
        headers.put("accept","application/json")
        addParams(headers)
    }

    companion object {
        val BASE_URL: String = ApblApplication.getRetailerPortalUrl()
        const val SUBSCRIPTION_DETAILS_URL: String = "subscriptions/api/v1/subscription/details"
    }
}
