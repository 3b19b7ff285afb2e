/*
 * Sends a GET for the promoter's mapped hierarchy each time execute runs, through an
 * EncryptedJsonRequest with an empty body, and routes success, request errors and errors passed to
 * onError into one JalbevexResponseHandler held per instance.
 */
package app.commission.api

import app.jalbevex.callbacks.JalbevexResponseHandler
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import com.android.volley.Request
import com.android.volley.VolleyError
import com.garnerex.retailer.core.Keys
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2

class PromoterHierarchyRequest : BaseNetworkCallable() {

    private val responseHandler = JalbevexResponseHandler(8)

    override fun execute() {
        val headers = HashMap<String, String>()
        // APB version name
        headers.put("appVersion", "25.9.36")
        headers.put("reportType", "marketVisit")
        headers.put("Authorization", Keys.Companion.getApiKey())
        // The token is read on every execute, so each send carries the token current at call time.
        val jwtPayload = AppUtils2.getToken()
        headers.put("jwt_payload", jwtPayload)
        headers.put("accept","application/json")

        val request = EncryptedJsonRequest(

            Request.Method.GET,
            PROMOTER_HIERARCHY_URL,
            "",
            responseHandler,
            responseHandler,
            headers,
            true,
            ApblApplication.appContext,
        )
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        responseHandler.onErrorResponse(error)
    }

    companion object {
        /**
         * Fixed at companion load: the portal URL with a build-specific path appended directly,
         * with no separator, so the portal URL needs a trailing slash.
         */
        val PROMOTER_HIERARCHY_URL: String = ApblApplication.getRetailerPortalUrl() +
                if (ApblApplication.isProduction)
                    "adminportal-services/v1/promoter-mapped-hierarchy"
                else
                    "adminportal-services/ev2/v1/promoter-mapped-hierarchy"
    }
}
