/*
 * Posts AuthRequestData as JSON to the physical-card customer payment endpoint with an
 * X-Access-Channel: ANDROID header. execute() builds an EncryptedJsonRequest through the overload
 * that takes an extra true argument, sets its retry policy and queues it. onError forwards
 * failures to the ErrorListener that is passed as both listener arguments.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.AuthRequestData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class PaymentRequest(val data: AuthRequestData) : BaseNetworkCallable() {
    var url = ""
    val listener = ErrorListener(15)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/issuance/customer/payment"
    }

    override fun execute() {
        var jsonString = Gson().toJson(this.data)
        var headers =
            hashMapOf("X-Access-Channel" to "ANDROID")
        var volleyRequest: EncryptedJsonRequest = EncryptedJsonRequest(
            Request.Method.POST,
            this.url,
            jsonString,
            this.listener,
            this.listener,
            headers,
            true,
            ApblApplication.appContext
        )
        // The timeout is 50000 ms with one retry; backoff 1.0 doubles the timeout, so the retry
        // gets 100000 ms.
        volleyRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
