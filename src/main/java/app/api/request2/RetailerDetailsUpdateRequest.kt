/*
 * Submits a RetAddressRequest to the retailer-details update endpoint used in onboarding and
 * expects a CommonResponseDTO. The constructor hands the payload and listener to
 * BaseNetworkRequest, and init then sets the host and the session headers.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.RetAddressRequest
import java.util.HashMap

class RetailerDetailsUpdateRequest(
    payload: RetAddressRequest,
    listener: ApbResponseListener,
) :
    BaseNetworkRequest(
        1,
        updateUrl,
        payload,
        CommonResponseDTO::class.java,
        listener,
        true
        ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
        /**
         * Path and host both follow isProduction as read when the companion is initialized. The
         * "ret/" path goes with the portal URL that init assigns.
         */
        val updateUrl:String = if (ApblApplication.isProduction)  "ret/api/v1/retailers/update-retailer-details-onb" else  "api/v1/retailers/update-retailer-details-onb"
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        header["feSessionId"] = AppUtil.sessionId()
        this.addParams(header)
    }
}
