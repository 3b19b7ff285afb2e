/*
 * Fetches one page of customer card issuance orders with an encrypted GET, putting the page number
 * and page size into the query string and an ANDROID channel header on the request; a single
 * ErrorListener gets the response, Volley errors and onError calls.
 */
package app.physicalcard.order

import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class CustomerOrdersRequest(pageNumber: Int, pageSize: Int) : BaseNetworkCallable() {

    private val url: String
    private val listener: ErrorListener

    init {
        val baseUrl = ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v1/issuance/customer/orders"
        // The page values are fixed at construction, so another page needs a new instance; for
        // example, page 2 of size 20 gives ...orders?pageNumber=2&pageSize=20.
        url = baseUrl + "?pageNumber=" + pageNumber + "&pageSize=" + pageSize
        listener = ErrorListener(12)
    }

    override fun execute() {
        val headers = hashMapOf("X-Access-Channel" to "ANDROID")

        val jreq = EncryptedJsonRequest(
            Request.Method.GET,
            url,
            null,
            listener,
            listener,
            headers,
            ApblApplication.appContext
        )

        jreq.setRetryPolicy(
            DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
            )
        )

        ApblApplication.getInstance().addToRequestQueue(jreq)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
