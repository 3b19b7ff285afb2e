/*
 * Builds the request that sends an AgentVisitorRequest to the add-visitors endpoint and reports an
 * AccountDto result to the given listener. Its init block tags the request with the RAPP channel
 * header and picks the base URL.
 */
package app.retailer.visitregister

import app.dto.models.AccountDto
import app.dto.models.AgentVisitorRequest
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication

class AddVisitorsRequest(payload: AgentVisitorRequest,
                         listener: ApbResponseListener)
    : BaseNetworkRequest(1, "api/v1/visitregister/retailers/addvisitors", payload, AccountDto::class.java, listener, true) {
    init {
        val headers = HashMap<String, String>()
        headers["Channel"] = "RAPP"
        addParams(headers)
        // In production the endpoint path resolves against the retailer portal URL. Otherwise it
        // resolves against a fixed staging address.
        baseUrl = if (ApblApplication.isProduction) {
            ApblApplication.getRetailerPortalUrl()
        } else {
            "https://staging.example/ret150/"
        }
    }
}
