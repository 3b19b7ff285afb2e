/*
 * Sends a GET to the CMS base URL plus pathPrefix and mURL, with responses and Volley errors both
 * going to one ApiResponseListener built with code 12.
 */
package requests

import app.apy.ApiResponseListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class IdentifiedUrlRequest(val mFiledId: String, val mURL: String, val pathPrefix: String?) : BaseNetworkCallable() {

    companion object {
        /**
         * Captured once on first use of the companion, so the base URL stays fixed after that.
         */
        val apiBaseUrl = ApblApplication.getCmsBaseUrl()
    }

    private val listener = ApiResponseListener(this, 12)
    override fun execute() {
        // A null pathPrefix is inserted as the text "null".
        val reqUrl = apiBaseUrl + pathPrefix + mURL
        val request = EncryptedJsonRequest(Request.Method.GET, reqUrl, null, listener, listener, ApblApplication.appContext)

        // 120 s timeout, one retry, backoff multiplier 1.0
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
