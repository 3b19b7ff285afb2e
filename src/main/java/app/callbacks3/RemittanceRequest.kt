/*
 * Holds two requests that share only the class. One is a GET to api/v1/rnm-soa/view, parsed as
 * RnmSoaViewResponse and reported to an ApbResponseListener. The other is a POST that sends an
 * SBASendOtpRequestDTO, parsed as SbaSendOtpResponse and reported to a ResponseCallback. The
 * argument types pick the overload.
 */
package app.callbacks3

import app.async2.ApbResponseListener
import app.dto2.SBASendOtpRequestDTO
import app.dto2.SbaSendOtpResponse
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.rnmsoa.RnmSoaViewResponse
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request

class RemittanceRequest : BaseNetworkRequest {

    /**
     * This GET adds no params, so it carries no session ids, channel or partner id.
     */
    constructor(listener: ApbResponseListener) : super(
        Request.Method.GET,
        "api/v1/rnm-soa/view",
        null,
        RnmSoaViewResponse::class.java, listener, true
    ) {
        // Non-production builds take the endpoint URL from ApblApplication. The POST constructor
        // below uses a fixed SIT base instead.
        this.baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            ApblApplication.getRetailerEndpointUrl()
        }
    }

    constructor(requestDto: SBASendOtpRequestDTO, listener: ResponseCallback) : super(
        Request.Method.POST,
        "remittance-services/api/v1/customers/sba/send-otp",
        requestDto,
        SbaSendOtpResponse::class.java,
        listener,
        true
    ) {
        this.baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://sit.example/ret150/"
        }
        // Params reuse requestDto.getFeSessionId() for both session entries, so that value must be
        // set before construction.
        val params = HashMap<String, String>()
        params.put("contentId", requestDto.getFeSessionId());
        params.put("feSessionId", requestDto.getFeSessionId());
        params.put("channel", "RAPP");
        params.put("partnerId", "APB");
        addParams(params)
    }
}
