/*
 * Sends a PanRequest payload to the retailer KUA endpoint, with AddressResponse as the expected
 * reply type. It adds the contentId and feSessionId headers, both taken from AppUtil.sessionId().
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.AddressResponse
import app.network.dto.PanRequest
import java.util.HashMap

class KuaRequest(
    payload: PanRequest,
    number: String,
    listener: ApbResponseListener,
) :
    BaseNetworkRequest(
        1,
        kuaUrl,
        payload,
        AddressResponse::class.java,
        listener,
        true
        ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
        /**
         * This value is fixed when the companion object first loads. Production gives
         * "ret/api/v1/retailers/kua" against the portal URL; otherwise the path is
         * "api/v1/retailers/kua" against the base retailer URL.
         */
        val kuaUrl:String = if (ApblApplication.isProduction)  "ret/api/v1/retailers/kua" else  "api/v1/retailers/kua"
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        header["feSessionId"] = AppUtil.sessionId()
        this.addParams(header)
    }
}
