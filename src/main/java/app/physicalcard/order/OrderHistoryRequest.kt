/*
 * POSTs a Gson-serialized order history query as an encrypted JSON request to the retailer history
 * endpoint, with an initiator query parameter and an ANDROID channel header. A single
 * ErrorListener is both the success and the error callback and also receives errors passed to
 * onError; the request is then added to the application's shared queue.
 */
package app.physicalcard.order

import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryRequestDTO
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class OrderHistoryRequest(
    private val requestDto: OrderHistoryRequestDTO,
    initiateFrom: String
) : BaseNetworkCallable() {

    private var url: String
    private val listener: ErrorListener = ErrorListener(10)

    init {
        val baseUrl = ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v1/retailer/order/order/history"
        // The initiator is appended unchanged; for example, dashboard gives
        // ...order/history?initiator=dashboard.
        url = baseUrl + "?initiator=" + initiateFrom
    }

    override fun execute() {
        val json = Gson().toJson(requestDto)
        val headers = hashMapOf("X-Access-Channel" to "ANDROID")

        val request = EncryptedJsonRequest(
            Request.Method.POST,
            url,
            json,
            listener,
            listener,
            headers,
            true,
            ApblApplication.appContext
        )

        // The timeout is 50 s, doubled to 100 s on the default retry.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1f
            )
        )

        ApblApplication.getInstance().addToRequestQueue(request)
    }


    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }

}
