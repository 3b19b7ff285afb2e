/*
 * Sends an EvdaLinBody as a POST to an outlet summary endpoint that is picked by environment.
 * execute serializes the body to JSON with Gson and adds an appVersion header. It then builds an
 * EncryptedJsonRequest whose success and error callbacks both go to one JalbevexResponseHandler,
 * and passes it to a shared helper with a timeout and retry count. onError sends failures to that
 * same handler.
 */
package outlet.network

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.ApblApplication
import com.android.volley.VolleyError
import com.google.gson.Gson
import evdalin.EvdaLinBody

class FetchEvdaLinRequest(val data: EvdaLinBody) : BaseNetworkCallable() {
    /**
     * One handler serves as both the response and the error listener of the request.
     */
    val listener = JalbevexResponseHandler(9)

    override fun execute() {
        val encryptedRequest = Gson().toJson(data)
        val headers = HashMap<String, String>()
        headers["appVersion"] = "25.9.36"
        
        val request = EncryptedJsonRequest(
            com.android.volley.Request.Method.POST,
            OUTLET_SUMMARY_URL,
            encryptedRequest,
            listener,
            listener,
            headers,
            true,
            ApblApplication.appContext
        )
        
        val MAX_RETRIES = 1
        // 2 × 60 × 1000 gives 120,000 ms.
        val TIMEOUT_MS = 2 * 60 * 1000 // 2 minutes
        
        // Applies the retry policy and dispatches the request
        app.collections.unsigned.SharedHelpers.o(
            TIMEOUT_MS,
            MAX_RETRIES,
            1f,
            request,
            request
        )
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }

    companion object {
        /**
         * Evaluated once when the class is initialized: production first, then a case-insensitive
         * "uat" environment, else the remaining base; later flag changes don't alter it.
         */
        val OUTLET_SUMMARY_URL = (when {
            ApblApplication.isProduction -> "https://retailer.example/ret172/"
            ApblApplication.environment.equals("uat", ignoreCase = true) -> "https://uat.example/retuat60/"
            else -> "https://sit.example/ret150/"
        }) + "app-services/v1/fetch-outlet-summary"
    }
}
