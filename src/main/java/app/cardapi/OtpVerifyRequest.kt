/*
 * Posts a VerifyOTPRequest as JSON to the physical-card OTP verify endpoint and reports through
 * one ErrorListener, passed as both listener arguments. The URL is fixed in init. execute()
 * serializes data when it is called, builds an EncryptedJsonRequest with no extra headers and
 * queues it, and onError forwards failures to the same listener.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.VerifyOTPRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class OtpVerifyRequest(val data: VerifyOTPRequest) : BaseNetworkCallable() {
    val url: String
    val listener = ErrorListener(25)

    init {
        // The base URL must end with a slash, since the path is appended without one.
        this.url = ApblApplication.getRetailerApiBaseUrl().toString() +
                "api/physicalCard/v1/issuance/otp/verify"
    }

    override fun execute() {
        val jsonString = Gson().toJson(this.data)
        val headers = HashMap<String, String>()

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
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
