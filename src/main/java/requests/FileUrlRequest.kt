/*
 * Sends a GET to the CMS base URL plus pathPrefix and URL, with responses and Volley errors both
 * going to one ApiResponseListener built with code 13.
 */
package requests

import app.apy.ApiResponseListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class FileUrlRequest(val FiledId: String, val URL: String, val pathPrefix: String?) : BaseNetworkCallable() {

    companion object {
        /**
         * Read once on first use of the companion, so later changes to the CMS base URL are not
         * picked up.
         */
        val apiBaseUrl = ApblApplication.getCmsBaseUrl()
    }

    private val listener = ApiResponseListener(this, 13)
    override fun execute() {
        // A null pathPrefix becomes the text "null" in the URL.
        val reqUrl = apiBaseUrl + pathPrefix + URL
        val request = EncryptedJsonRequest(Request.Method.GET, reqUrl, null, listener, listener, ApblApplication.appContext)

        // 120 s timeout, one retry, backoff multiplier 1.0
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
