/*
 * Builds a GET with no body that lists a customer's beneficiaries as a FetchBeneResponseDTO.
 */
package app.callbacks3

import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request

class FetchBeneficiariesRequest : BaseNetworkRequest {

    /**
     * The customer id is inserted with String.format, so "C1" gives
     * remittance-services/api/v1/customers/C1/beneficiaries and a null id becomes the text null in
     * the path.
     */
    constructor(customerId: String?, listener: ResponseCallback) : super(
        Request.Method.GET,
        String.format("remittance-services/api/v1/customers/%s/beneficiaries", customerId),
        null,
        FetchBeneResponseDTO::class.java,
        listener,
        false
    ) {
        if (ApblApplication.isProduction) {
            this.baseUrl = ApblApplication.getRetailerPortalUrl()
        } else {
            this.baseUrl = "https://sit.example/ret150/"
        }
        // Session ids come from AppUtil.sessionId(), since this GET has no DTO to take them from.
        val params = HashMap<String, String>()
        params.put("contentId", AppUtil.sessionId())
        params.put("feSessionId", AppUtil.sessionId())
        params.put("channel", "RAPP")
        params.put("partnerId", "APB")
        addParams(params)
    }
}
