/*
 * Describes a POST for commission history, parsed into CommissionHistoryResponse, with page number
 * and size sent as headers rather than in the body; init picks the base URL by build type and adds
 * session and JSON headers.
 */
package app.commission.api

import commission.request.CommissionHistoryBody
import commission.request.CommissionHistoryWithFiltersBody
import app.commission.response.CommissionHistoryResponse
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

/**
 * requestBody wins when it is non-null; filteredRequestBody is sent only when requestBody is null,
 * and no body is sent when both are null.
 */
class CommissionHistoryRequest(requestBody: CommissionHistoryBody?, filteredRequestBody: CommissionHistoryWithFiltersBody?, pgNo: Int, pgSize: Int, listener: ApbResponseListener) : BaseNetworkRequest(
    Request.Method.POST,
    COMMISSION_HISTORY_URL,
    requestBody ?: filteredRequestBody,
    CommissionHistoryResponse::class.java,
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
        // Both ints become decimal strings, so pgNo 2 and pgSize 20 go out as pageNo "2" and
        // pageSize "20".
        headers.put("pageNo", "$pgNo")
        headers.put("pageSize", "$pgSize")
        addParams(headers)
    }

    companion object {

        val BASE_URL: String = ApblApplication.getRetailerBaseUrl()
        const val COMMISSION_HISTORY_URL: String = "commissions/v1/history"
    }
}
