/*
 * Serializes a debit payment object to JSON with Gson and POSTs it as an encrypted JSON request to
 * the retailer bulk order endpoint, then adds it to the application's shared request queue. One
 * ErrorListener is both the success and the error callback, and it also receives errors passed to
 * onError.
 */
package app.physicalcard.order

import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.PaymentResponce.DebitRequestPayment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest

class BulkPaymentRequest(private val paymentData: DebitRequestPayment) :
    BaseNetworkCallable() {

    private val url: String = ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v1/retailer/order/bulk"
    private val listener: ErrorListener = ErrorListener(11)

    override fun execute() {
        val jsonReq = Gson().toJson(paymentData)
        val jRequest = EncryptedJsonRequest(
            Request.Method.POST,
            url, jsonReq, listener,
            listener, ApblApplication.appContext
        )
        // Volley starts with a 50 s timeout. With a backoff multiplier of 1, the timeout doubles
        // to 100 s on the single default retry.
        jRequest.setRetryPolicy(
            DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f
            )
        )
        ApblApplication.getInstance().addToRequestQueue(jRequest)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
