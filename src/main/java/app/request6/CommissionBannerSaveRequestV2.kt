/*
 * Sends the same commission banner save POST as CommissionBannerSaveRequest, differing only in the
 * extra trailing false passed to BaseNetworkRequest. The base URL and the contentId, feSessionId
 * and channel headers are set in init.
 */
package app.request6

import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommissionBannerRequestDTO
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class CommissionBannerSaveRequestV2(payload: CommissionBannerRequestDTO, listener: ResponseCallback) :
    BaseNetworkRequest(
        Request.Method.POST,
        bannerPath,
        payload,
        CommonResponseDTO::class.java,
        listener,
        false,
        false
    ) {
    init {
        baseUrl = ApblApplication.getRetailerPortalUrl()
        val headerMap = hashMapOf<String, String>()
        headerMap["contentId"] = AppUtil.sessionId()
        headerMap["feSessionId"] = AppUtil.sessionId()
        headerMap["channel"] = "RAPP"
        addParams(headerMap)
    }

    companion object {
        /**
         * Fixed on first use of the companion; the production path carries a "ret/" prefix that
         * the other environments lack.
         */
        val bannerPath =
            if (ApblApplication.isProduction) "ret/commision/v1/savebanner/details"
            else "commision/v1/savebanner/details"
    }
}
