/*
 * Builds a request that sends a BannerDetailsPayload to the banner-details endpoint on the
 * retailer portal and parses the reply as CommonResponseDTO.
 */
package app.api.request3

import app.api.model.BannerDetailsPayload
import app.syrolio.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtil
import java.util.HashMap

class BannerDetailsRequest(inputDTO: BannerDetailsPayload, responseListener: ResponseCallback) : BaseNetworkRequest(
    1,
    endpoint,
    inputDTO,
    CommonResponseDTO::class.java,
    responseListener,
    false
) {
    companion object {
        /**
         * Production builds prefix the path with "ret/", and other builds use the same path
         * without it.
         */
        val endpoint: String = if (ApblApplication.isProduction) "ret/commision/v1/savebanner/details" else "commision/v1/savebanner/details"
    }
    init {
        baseUrl = ApblApplication.getRetailerPortalUrl()
        // These params are added in init, after the base constructor has run; contentId and
        // feSessionId are each filled by a separate sessionId() call.
        val body = HashMap<String, String>()
        body["contentId"] = AppUtil.sessionId()
        body["feSessionId"] = AppUtil.sessionId()
        body["channel"] = "RAPP"
        this.addParams(body)
    }
}
