/*
 * Describes a POST of a TotalCommissionBody for the partner's total commission, parsed into
 * TotalCommissionResponse; init chooses the base URL by build type and adds session, channel and
 * JSON headers through addParams.
 */
package app.commission.api

import commission.request.TotalCommissionBody
import app.commission.totals.TotalCommissionResponse
import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class TotalCommissionRequest(payload: TotalCommissionBody, listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.POST,
    TOTAL_COMMISSION_URL,
    payload,
    TotalCommissionResponse::class.java,
    listener,
    true
) {
    init {
        // Production uses the portal URL read at each construction, while other builds use
        // BASE_URL, the retailer base URL captured once at companion load.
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
        // contentId and feSessionId come from separate sessionId calls, each made during
        // construction.
        val feSessionId = AppUtil.sessionId()
        headers.put("feSessionId", feSessionId)
        headers.put("accept","application/json")
        addParams(headers)
    }

    companion object {
        val BASE_URL: String = ApblApplication.getRetailerBaseUrl()
        const val TOTAL_COMMISSION_URL: String = "commissions/v1/partner/totalcommission"
    }
}
