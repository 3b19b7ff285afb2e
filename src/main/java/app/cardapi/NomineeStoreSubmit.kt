package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import parcel.NomineeStoreDto

/**
 * Posts NomineeStoreDto to the suraksha storeNominee endpoint.
 */
class NomineeStoreSubmit(val nomineeStoreRequest: NomineeStoreDto) : BaseNetworkCallable() {
    var url = ""
    val listener = ErrorListener(23)

    init {
        // The base URL is read once at construction, so later changes to it do not reach this
        // instance.
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/suraksha/storeNominee"
    }

    override fun execute() {
        val jsonString = Gson().toJson(this.nomineeStoreRequest)
        val headers = androidx.compose.ui.graphics.vector.a_2.u(
            "X-Access-Channel",
            "ANDROID"
        )
        // Uses the same constructor form as SurakshaEligibilityCheck: headers followed by the true
        // flag.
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
        // Passes the 50000, 1, 1.0f values used elsewhere with DefaultRetryPolicy.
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
