/*
 * Posts an MPinRequest as JSON, with an X-Access-Channel: ANDROID header, to the retailer mPIN
 * validation endpoint under the physical-card issuance path. The URL is fixed in init. execute()
 * builds and queues an EncryptedJsonRequest with one ErrorListener passed as both listener
 * arguments, and onError forwards failures to that listener.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.MPinRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class MPinValidateRequest(val data: MPinRequest) : BaseNetworkCallable() {
    val url: String
    val listener = ErrorListener(22)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl().toString() + "api/physicalCard/v1/issuance/retailer/mpin/validate"
    }

    override fun execute() {
        val jsonString = Gson().toJson(this.data)
        val headers = hashMapOf<String,String>("X-Access-Channel" to "ANDROID")
        val volleyRequest = EncryptedJsonRequest(
            Request.Method.POST,
            this.url,
            jsonString,
            this.listener,
            this.listener,
            headers,
            ApblApplication.appContext
        )
        // 50 s timeout and one retry, as the other card requests use.
        volleyRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
        // execute() returns nothing; the outcome arrives only through listener.
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
