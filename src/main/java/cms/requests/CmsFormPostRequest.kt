/*
 * Posts a JSON form to a caller-chosen path under the CMS base URL: execute serialises the
 * JsonObject with Gson and sends it as an EncryptedJsonRequest. The same ErrorListener (argument
 * 5) handles both the success and error callbacks, and onError forwards Volley failures to it.
 */
package cms.requests

import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import listeners.ErrorListener
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class CmsFormPostRequest(val jsonObject: JsonObject, val formPostURL: String) :
    BaseNetworkCallable() {
    val listener = ErrorListener(5)
    override fun execute() {
        val body = Gson().toJson(jsonObject)
        val request = EncryptedJsonRequest(
            Request.Method.POST,
            formPostBaseUrl + formPostURL,
            body,
            listener,
            listener,
            ApblApplication.appContext
        )
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }

    companion object {
        /**
         * Set once when the companion is initialised, so a later change to getCmsBaseUrl is not
         * seen here; formPostURL is appended directly, so it needs its own leading slash.
         */
        val formPostBaseUrl = ApblApplication.getCmsBaseUrl() + "v3/cms"
    }
}
