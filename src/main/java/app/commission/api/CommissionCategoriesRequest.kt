/*
 * Describes a GET call for commission categories whose reply is parsed into
 * CommissionCategoriesResponse; the init block picks the base URL by build type and hands JSON and
 * session headers to addParams.
 */
package app.commission.api

import app.commission.request.CommissionCategoriesResponse
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class CommissionCategoriesRequest(listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.GET,
    COMMISSION_CATEGORIES_URL,
    null,
    CommissionCategoriesResponse::class.java,
    listener,
    false
) {
    init {
        // Production reads the portal URL afresh on each construction, while other builds use
        // BASE_URL, which is fixed once when the companion is first loaded.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            baseUrl = BASE_URL
        }

        // Map starting with Content-Type: application/json
        val headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json")
        val contentId = AppUtil.sessionId()
        headers.put("contentId", contentId)
        headers.put("accept","application/json")
        addParams(headers)
    }

    companion object {
        val BASE_URL: String = ApblApplication.getRetailerBaseUrl()
        const val COMMISSION_CATEGORIES_URL: String = "commissions/v1/categories"
    }
}
