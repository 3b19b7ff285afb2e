/*
 * Declares a Volley POST that saves commission banner details to the retailer portal and parses
 * the reply as CommonResponseDTO. The init block replaces the base URL and attaches session and
 * channel headers through addParams.
 */
package app.request6

import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommissionBannerRequestDTO
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class CommissionBannerSaveRequest(payload: CommissionBannerRequestDTO, listener: ResponseCallback) :
    BaseNetworkRequest(
        Request.Method.POST,
        bannerPath,
        payload,
        CommonResponseDTO::class.java,
        listener,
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
         * Evaluated once, when the companion is first loaded, so the production flag is read only
         * at that point; the production path adds the "ret/" prefix.
         */
        val bannerPath =
            if (ApblApplication.isProduction) "ret/commision/v1/savebanner/details"
            else "commision/v1/savebanner/details"
    }
}
