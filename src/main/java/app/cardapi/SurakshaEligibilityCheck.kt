package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.CheckSurakshaEligibilityRequest
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

/**
 * Posts the eligibility request to the suraksha eligibilityCheck endpoint.
 */
class SurakshaEligibilityCheck(val checkSurakshaEligibilityRequest: CheckSurakshaEligibilityRequest) : BaseNetworkCallable() {
    var url = ""
    val listener = ErrorListener(19)

    init {
        // The base URL is read once here, so a later base URL change does not affect this
        // instance.
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/suraksha/eligibilityCheck"
    }

    override fun execute() {
        val jsonString = Gson().toJson(checkSurakshaEligibilityRequest)
        val headers = androidx.compose.ui.graphics.vector.a_2.u(
            "X-Access-Channel",
            "ANDROID"
        )
        // Uses the same constructor form as PaymentRequest and NomineeStoreSubmit: headers
        // followed by the true flag.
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
        // Passes the 50000, 1, 1.0f values used elsewhere with DefaultRetryPolicy, together with
        // the request.
        kotlin.collections.unsigned.a_2.o(
            50000,
            1,
            1.0f,
            volleyRequest,
            volleyRequest
        )
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
