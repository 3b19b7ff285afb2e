/*
 * Sends a BiometricRequest payload to the retailer AUA endpoint and has the reply read as
 * KycResponse for the given listener. The init block then replaces baseUrl and adds the session
 * headers.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.BiometricRequest
import app.network.dto.KycResponse
import java.util.HashMap

class AuaRequest(
    payload: BiometricRequest,
    listener: ApbResponseListener,
) :
    BaseNetworkRequest(
        1,
        auaUrl,
        payload,
        KycResponse::class.java,
        listener,
        true
        ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
        /**
         * This value is read once, when the companion object is initialized, so a later change to
         * isProduction does not change the path. In production the path gets the extra "ret/"
         * prefix.
         */
        val auaUrl:String = if (ApblApplication.isProduction)  "ret/api/v1/retailers/aua" else "api/v1/retailers/aua"
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        header["feSessionId"] = AppUtil.sessionId()
        this.addParams(header)
    }
}
