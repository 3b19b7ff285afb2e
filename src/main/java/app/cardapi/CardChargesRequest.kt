/*
 * Posts a CardProxyRequest as JSON to the physical-card getCharges endpoint, with one
 * ErrorListener passed as both listener arguments. The URL is fixed at construction. execute()
 * serializes data, builds an EncryptedJsonRequest, sets its retry policy and queues it, and
 * onError passes failures handed to this callable to the same listener.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.CardProxyRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.facebook.imagepipeline.cache.j
import com.google.gson.Gson

class CardChargesRequest(val data: CardProxyRequest) : BaseNetworkCallable() {
    val url: String
    val listener = ErrorListener(18)

    /**
     * The base URL must end with a slash, since the path is appended without one.
     */
    init {
        this.url = ApblApplication.getRetailerApiBaseUrl().toString() +
                "api/physicalCard/v1/issuance/getCharges"
    }

    override fun execute() {
        val jsonString = Gson().toJson(this.data)

        val volleyRequest = EncryptedJsonRequest(
            Request.Method.POST,
            this.url,
            jsonString,
            this.listener,
            this.listener,
            ApblApplication.appContext
        )

        volleyRequest.setRetryPolicy(
            DefaultRetryPolicy(
                2 * 60000,
                1,
                1.0f
            )
        )
        // the default policy above is replaced by this one
        volleyRequest.setRetryPolicy(j(1))
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
