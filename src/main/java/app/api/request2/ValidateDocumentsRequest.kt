/*
 * Sends a RegisterRetailerRequestDTO to the retailer validateDocuments endpoint and has the reply
 * parsed as BiometricResponse. The dto may be null and is passed through unchanged.
 */
package app.api.request2

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import app.network.dto.BiometricResponse
import com.garnerex.retailer.feature.retonboarding.dto.RegisterRetailerRequestDTO
import java.util.HashMap

class ValidateDocumentsRequest(
    dto: RegisterRetailerRequestDTO?,
    listener: ApbResponseListener,
) :
    BaseNetworkRequest(
        1,
        validateUrl,
        dto,
        BiometricResponse::class.java,
        listener,
        true
        ) {


    companion object {
        val defaultUrl: String = ApblApplication.getRetailerBaseUrl();
        /**
         * This value is computed once, at companion initialization. With isProduction true, the
         * request goes to the portal URL at "ret/api/v1/retailers/validateDocuments"; otherwise it
         * goes to the base retailer URL without the prefix.
         */
        val validateUrl:String = if (ApblApplication.isProduction)  "ret/api/v1/retailers/validateDocuments" else  "api/v1/retailers/validateDocuments"
    }

    init {
        baseUrl = if (ApblApplication.isProduction)    ApblApplication.getRetailerPortalUrl() else defaultUrl
        val header = HashMap<String, String>()
        header["contentId"] = AppUtil.sessionId()
        header["feSessionId"] = AppUtil.sessionId()
        this.addParams(header)
    }
}
