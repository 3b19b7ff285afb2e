/*
 * Describes a GET on one of three subscription endpoints, parsed into SubscriptionUpgradeResponse;
 * the constructor call fixes path and query, then init picks the base URL and adds session,
 * channel and JSON headers.
 */
package app.commission.api

import app.commission.request.SubscriptionUpgradeResponse
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request

/**
 * A true method selects the subscriptions list; otherwise an empty planId selects upgraded
 * subscriptions and a non-empty one selects upgrade details. The query is appended in every case,
 * with circle read from preferences per construction, so method false, planId P7 and a stored
 * circle DL give upgrade-details?circle=DL&id=P7.
 */
class SubscriptionUpgradeRequest(method: Boolean, planId: String, listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.GET,
    (if (method) SUBSCRIPTIONS_URL else if (planId.isEmpty()) SUBSCRIPTION_UPGRADED_URL else SUBSCRIPTION_UPGRADE_URL) +
            "?circle=${AppUtils2.getPreference("circle", "")}&id=$planId",
    null,
    SubscriptionUpgradeResponse::class.java,
    listener,
    true
) {
    init {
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
        const val SUBSCRIPTIONS_URL: String = "subscriptions/api/v1/subscriptions"

        const val SUBSCRIPTION_UPGRADE_URL: String = "subscriptions/api/v1/subscription/upgrade-details"

        const val SUBSCRIPTION_UPGRADED_URL: String = "subscriptions/api/v1/subscription/upgraded-subscriptions"
    }
}
