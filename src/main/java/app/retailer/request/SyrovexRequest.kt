/*
 * Two requests: a GET for static contents against the portal URL with appType, contentId and
 * feSessionId headers, and a POST to the OTP send path against the retailer app URL.
 */
package app.retailer.request

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerListResponse
import com.garnerex.retailer.feature.selvavio.model.EmployerRegistrationRequest
import syrovex.StaticContentsResponse

class SyrovexRequest : BaseNetworkRequest {
    /**
     * This constructor omits the final boolean that the other constructors pass, so whatever the
     * superclass does without it applies here.
     */
    constructor(listener: ApbResponseListener) : super(
        Request.Method.GET,
        "syrovex/getstatic-contents",
        null,
        StaticContentsResponse::class.java,
        listener
    ) {
        baseUrl = ApblApplication.getRetailerPortalUrl()

        // hashMapOf returns a mutable HashMap, so the id headers below can be added to it.
        val headers =
            hashMapOf("appType" to "RET")

        headers["contentId"] = AppUtil.generateRandomId()
        headers["feSessionId"] = AppUtil.generateRandomId()

        addParams(headers)
    }

    constructor(input: EmployerRegistrationRequest, listener: ApbResponseListener) : super(
        Request.Method.POST,
        "/v2/otp/send",
        input,
        EmployerListResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
    }

}
