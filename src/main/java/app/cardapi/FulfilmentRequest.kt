/*
 * Posts an EnqueryRequest as JSON to the physical-card fulfilment endpoint with an empty header
 * map, and passes one ErrorListener as both listener arguments. execute() reads the base URL on
 * every call, so a changed base takes effect on the next execute(). It then builds, configures and
 * queues an EncryptedJsonRequest, and onError forwards failures to the same listener.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.EnqueryRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class FulfilmentRequest(val data: EnqueryRequest) : BaseNetworkCallable() {
    val listener = ErrorListener(20)

    override fun execute() {
        val jsonString = Gson().toJson(this.data)
        val headers = HashMap<String, String>()
        // The base must end with a slash, because the path is appended without one.
        val url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/issuance/fulfilment"
        val volleyRequest = EncryptedJsonRequest(
            Request.Method.POST,
            url,
            jsonString,
            this.listener,
            this.listener,
            headers,
            ApblApplication.appContext
        )
        // 50 s timeout and one retry, as the other card requests use.
        volleyRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
