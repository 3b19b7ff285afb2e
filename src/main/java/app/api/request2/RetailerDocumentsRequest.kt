/*
 * Sends an ESignRequest to the retailer documents endpoint and expects an AccountResultDto. The
 * host and path switch on isProduction, as in the other retailer requests.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.AccountResultDto
import app.auth.session.ESignRequest
import java.util.HashMap

class RetailerDocumentsRequest(
    payload: ESignRequest,
    listener: ApbResponseListener,
) :
    BaseNetworkRequest(
        1,
        documentsUrl,
        payload,
        AccountResultDto::class.java,
        listener,
        true
        ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
        val documentsUrl:String = if (ApblApplication.isProduction)  "ret/api/v1/retailers/documents" else "api/v1/retailers/documents"
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        header["feSessionId"] = AppUtil.sessionId()
        // Besides the two session headers, this request sends a User-Agent header. Its value comes
        // from AppUtil.getUserAgentString() when the request is constructed.
        header["User-Agent"] = AppUtil.getUserAgentString()
        this.addParams(header)
    }
}
