/*
 * Posts a NomineeStoreDto as JSON to the suraksha storeNominee endpoint with an X-Access-Channel:
 * ANDROID header. The URL is set in init. execute() builds an EncryptedJsonRequest through the
 * overload that takes an extra true argument and queues it. onError sends failures to the
 * ErrorListener that is passed as both listener arguments.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import parcel.NomineeStoreDto

class NomineeStoreSubmit(val nomineeStoreRequest: NomineeStoreDto) : BaseNetworkCallable() {
    /**
     * It is empty only until init runs; because it is a var, it can be reassigned before
     * execute().
     */
    var url = ""
    val listener = ErrorListener(23)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/suraksha/storeNominee"
    }

    override fun execute() {
        val jsonString = Gson().toJson(this.nomineeStoreRequest)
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
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
