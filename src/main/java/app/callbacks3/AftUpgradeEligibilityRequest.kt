/*
 * Builds a POST request that sends an UpgradeAftRequest body to the AFT upgrade eligibility check
 * and expects a BaseLookupDto back. The production flag decides the base URL. The session id comes
 * from the request body rather than being generated here.
 */
package app.callbacks3

import app.apb.error.BaseLookupDto
import app.dto2.UpgradeAftRequest
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request

class AftUpgradeEligibilityRequest : BaseNetworkRequest {
    constructor(
        requestDto: UpgradeAftRequest, listener: ResponseCallback
    ) : super(
        Request.Method.POST,
        "remittance-services/api/v1/customers/checkAftUpgradeEligibility",
        requestDto,
        BaseLookupDto::class.java,
        listener,
        true
    ) {

        baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://staging.example/ret150/"
        }


        val headermap = HashMap<String, String?>()
        // contentId and feSessionId both take the body's feSessionId, so the two parameters always
        // hold the same value for this request.
        val contentId = requestDto.feSessionId
        headermap["contentId"] = contentId
        headermap["feSessionId"] = requestDto.feSessionId
        headermap["channel"] = "RAPP"
        headermap["partnerId"] = "ACME"
        addParams(headermap)
    }
}
