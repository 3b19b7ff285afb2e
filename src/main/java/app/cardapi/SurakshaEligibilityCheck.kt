/*
 * Posts a CheckSurakshaEligibilityRequest as JSON, with an X-Access-Channel: ANDROID header, to
 * the suraksha eligibilityCheck endpoint. The URL is set in init. execute() serializes the request
 * when called, builds an EncryptedJsonRequest through the overload that takes an extra true
 * argument and queues it. onError forwards failures to the ErrorListener passed as both listener
 * arguments.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.CheckSurakshaEligibilityRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

class SurakshaEligibilityCheck(val checkSurakshaEligibilityRequest: CheckSurakshaEligibilityRequest) : BaseNetworkCallable() {
    var url = ""
    val listener = ErrorListener(19)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/suraksha/eligibilityCheck"
    }

    override fun execute() {
        val jsonString = Gson().toJson(checkSurakshaEligibilityRequest)
        val headers = hashMapOf("X-Access-Channel" to "ANDROID")
        val volleyRequest = EncryptedJsonRequest(
            Request.Method.POST,
            this.url,
            jsonString,
            this.listener,
            this.listener,
            headers,
            true,
            ApblApplication.appContext
        )
        // 50 s timeout and one retry, as the other card requests use.
        volleyRequest.setRetryPolicy(DefaultRetryPolicy(50000, 1, 1.0f))
        // execute() returns nothing; the caller learns the outcome only through listener.
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
