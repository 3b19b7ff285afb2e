/*
 * Pairs a GET to rettopup/api/v1/distnumber, parsed as CertificateResponse, with a POST that sends
 * an UpdateSbaRequest and parses PaymentResponseBase. The GET reports to an ApbResponseListener
 * and the POST to a ResponseCallback.
 */
package app.callbacks3

import app.dto2.PaymentResponseBase
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.responses.CertificateResponse
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.android.volley.Request

class SbaUpdateRequest : BaseNetworkRequest {

    /**
     * Passes only five arguments to the base, leaving out the trailing flag the other constructors
     * give, and adds no params.
     */
    constructor(listener: ApbResponseListener) : super(
        Request.Method.GET,
        "rettopup/api/v1/distnumber",
        null,
        CertificateResponse::class.java,
        listener
    ) {
        this.baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            ApblApplication.getRetailerEndpointUrl()
        }
    }

    constructor(requestDto: UpdateSbaRequest, listener: ResponseCallback) : super(
        Request.Method.POST,
        "remittance-services/api/v1/customers/sba/update",
        requestDto,
        PaymentResponseBase::class.java,
        listener,
        true
    ) {
        this.baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://sit.example/ret150/"
        }
        // As in the eligibility check, both session entries come from the DTO's feSessionId and
        // partnerId is APB.
        val params = HashMap<String, String>()
        params.put("contentId", requestDto.feSessionId)
        params.put("feSessionId", requestDto.feSessionId)
        params.put("channel", "RAPP")
        params.put("partnerId", "APB")
        addParams(params)
    }
}
