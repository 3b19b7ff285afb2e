/*
 * Sends a CardConfigDto as JSON through an ApbEncryptedRequest to the card inventory config
 * endpoint, with the string "Cards" and an X-Access-Channel: ANDROID header. execute() builds and
 * queues the request, and onError forwards failures to the listener that execute() passes as both
 * callback arguments.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.ApbEncryptedRequest
import callbacks.ErrorListener
import cardconfig.CardConfigDto
import com.zalmevex.apblib.ApblApplication
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.google.gson.Gson

class CardConfigRequest(val cardConfigDto: CardConfigDto) : BaseNetworkCallable() {
    /**
     * It is empty only until init runs; because it is a var, it can be reassigned before
     * execute().
     */
    var url = ""
    val listener = ErrorListener(16)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v2/inventory/app/cardinv/config"
    }

    override fun execute() {
        var jsonString = Gson().toJson(this.cardConfigDto)
        var headers =
            hashMapOf("X-Access-Channel" to "ANDROID")
        var volleyRequest = ApbEncryptedRequest(
            this.url,
            jsonString,
            "Cards",
            this.listener,
            this.listener,
            headers
        )
        // Backoff 1.0 doubles the timeout on the retry, so the first try gets 50000 ms and the
        // retry gets 100000 ms.
        volleyRequest.setRetryPolicy(
            DefaultRetryPolicy(
                50000,
                1,
                1.0f
            )
        )
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
