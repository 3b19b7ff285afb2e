/*
 * Sends a GET for a form at the CMS base URL followed by host, "/forms/" and formId, with
 * responses and Volley errors both going to one ErrorListener built with code 26.
 */
package requests

import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import handlers.ErrorListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class FormRequest(val formId: String?, val host: String?) : BaseNetworkCallable() {

    companion object {
        val apiBaseUrl = ApblApplication.getCmsBaseUrl()
    }

    private val listener = ErrorListener(26)
    override fun execute() {
        // For example, host "h" and formId "7" give base + "h/forms/7"; a null host or formId
        // appears as the text "null".
        val reqUrl = "$apiBaseUrl$host/forms/$formId"

        val request = EncryptedJsonRequest(Request.Method.GET, reqUrl, null, listener, listener, ApblApplication.appContext)

        // 120 s timeout, one retry, backoff multiplier 1.0
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
