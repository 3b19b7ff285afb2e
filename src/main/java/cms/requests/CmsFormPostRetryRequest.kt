/*
 * Posts a JSON form exactly as CmsFormPostRequest does, serialising the JsonObject and sending an
 * EncryptedJsonRequest to a caller-chosen path. The only difference is that its shared success and
 * error listener is ErrorListener(6), and onError forwards Volley failures to it.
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

class CmsFormPostRetryRequest(val jsonObject: JsonObject, val formPostURL: String) :
    BaseNetworkCallable() {
    val listener = ErrorListener(6)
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
         * This class keeps its own copy of the base URL, set once at companion initialisation;
         * formPostURL is appended without adding a separator.
         */
        val formPostBaseUrl = ApblApplication.getCmsBaseUrl() + "v3/cms"
    }
}
