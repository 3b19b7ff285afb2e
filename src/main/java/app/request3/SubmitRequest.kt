/*
 * Defines a network request that sends a SubmitPayload to the submit path and parses a
 * SubmitResponse for the listener.
 */
package app.request3

import app.async2.ApbResponseListener
import app.network3.BaseNetworkRequest
import com.zalmevex.apblib.ApblApplication
import submit.SubmitPayload
import submit.SubmitResponse

class SubmitRequest(
    submitPayload: SubmitPayload,
    listener: ApbResponseListener
) : BaseNetworkRequest(

    1,
    "api/v1/rnm-soa/submitRequest",
    submitPayload,
    SubmitResponse::class.java,
    listener,
    true
) {
    /**
     * The base URL is chosen from the production flag when the request is constructed.
     */
    init {
        if (ApblApplication.isProduction)
            this.baseUrl = ApblApplication.getRetailerPortalUrl()
        else
            this.baseUrl = ApblApplication.getRetailerEndpointUrl()
    }
}
