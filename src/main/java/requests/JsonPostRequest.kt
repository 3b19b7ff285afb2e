/*
 * POSTs a map as JSON to the CMS base URL followed by path and then url, with responses and Volley
 * errors both going to one ErrorListener built with code 27.
 */
package requests

import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import handlers.ErrorListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class JsonPostRequest(val url: String, val path: String?, data: LinkedHashMap<*, *>) : BaseNetworkCallable() {

    private val body = data
    private val listener = ErrorListener(27)
    override fun execute() {
        // The map is serialized at execute time, not at construction, so entries added to the same
        // map before execute are sent; LinkedHashMap keeps their insertion order in the JSON.
        val json = Gson().toJson(body)
        val request = EncryptedJsonRequest(Request.Method.POST, ApblApplication.getCmsBaseUrl() + path + url, json, listener, listener, ApblApplication.appContext)

        // 120 s timeout, one retry, backoff multiplier 1.0
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
