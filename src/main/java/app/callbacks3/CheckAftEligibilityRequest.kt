/*
 * Builds a POST to the AFT eligibility endpoint that sends a CheckEligibilityRequest and parses a
 * CheckEligibilityResponse.
 */
package app.callbacks3

import app.dto2.CheckEligibilityRequest
import app.dto2.CheckEligibilityResponse
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request

class CheckAftEligibilityRequest : BaseNetworkRequest {

    constructor(requestDto: CheckEligibilityRequest, listener: ResponseCallback) : super(
        Request.Method.POST,
        "remittance-services/api/v1/customers/checkAftEligibility",
        requestDto,
        CheckEligibilityResponse::class.java,
        listener,
        true
    ) {
        this.baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://sit.example/ret150/"
        }
        // Both contentId and feSessionId reuse the DTO's own feSessionId rather than calling
        // AppUtil.sessionId(), so the caller must fill it before constructing; partnerId is fixed
        // to APB.
        val params = HashMap<String, String>()
        params.put("contentId", requestDto.feSessionId)
        params.put("feSessionId", requestDto.feSessionId)
        params.put("channel", "RAPP")
        params.put("partnerId", "APB")
        addParams(params)
    }
}
