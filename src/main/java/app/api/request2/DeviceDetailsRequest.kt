/*
 * Sends a FetchDeviceDataRequest to "api/v1/bmdevice/getdetails" and has the reply read as
 * PanVerificationResponse for the listener. It also attaches the contentId and feSessionId
 * headers.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.FetchDeviceDataRequest
import app.network.dto.PanVerificationResponse
import java.util.HashMap

class DeviceDetailsRequest(
    payload: FetchDeviceDataRequest,
    listener: ApbResponseListener,
) :
    BaseNetworkRequest(
        1,
        "api/v1/bmdevice/getdetails",
        payload,
        PanVerificationResponse::class.java,
        listener,
        true
        ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
    }

    init {
        // This path has no "ret/" prefix in either environment, unlike the retailer paths next to
        // it. Production still switches the host to the retailer portal URL.
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        header["feSessionId"] = AppUtil.sessionId()
        this.addParams(header)
    }
}
