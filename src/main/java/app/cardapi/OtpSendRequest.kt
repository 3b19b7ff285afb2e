/*
 * Posts an OtpRequest as JSON to the physical-card OTP send endpoint, with the same ErrorListener
 * passed as both listener arguments. The URL is fixed in init. execute() serializes data, builds
 * an EncryptedJsonRequest and queues it, and onError forwards failures to that listener.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.OtpRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class OtpSendRequest(val data: OtpRequest) : BaseNetworkCallable() {
    val url: String
    val listener = ErrorListener(21)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/issuance/otp/send"
    }

    override fun execute() {
        val jsonString = Gson().toJson(this.data)
        // The header name here is "Channel" with the value "RAPP", not the X-Access-Channel header
        // that the other card requests send.
        val headers = hashMapOf("Channel" to "RAPP")
        val volleyRequest: EncryptedJsonRequest = EncryptedJsonRequest(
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
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
