/*
 * Sends an encrypted GET to the retailer card info endpoint, naming the caller in an initiator
 * query parameter and marking the channel as ANDROID in a header; one ErrorListener handles the
 * response, Volley errors and onError calls.
 */
package app.physicalcard.order

import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class CardInfoRequest(initiateFrom: String) : BaseNetworkCallable() {

    private var url: String
    private val listener: ErrorListener = ErrorListener(9)

    init {
        url = ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v1/retailer/order/cards/info"
        // The initiator value is appended as given, so an initiateFrom of home yields
        // ...cards/info?initiator=home.
        url = url + "?initiator=" + initiateFrom
    }

    override fun execute() {
        val headers = hashMapOf("X-Access-Channel" to "ANDROID")
        val jreq = EncryptedJsonRequest(Request.Method.GET, url, null, listener, listener, headers, ApblApplication.appContext)
        // The timeout is 50 s, doubled to 100 s on the default retry.
        jreq.setRetryPolicy(
            DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f
            )
        )
        ApblApplication.getInstance().addToRequestQueue(jreq)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
