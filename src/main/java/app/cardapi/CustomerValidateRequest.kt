/*
 * Posts a CostomerMobileRequest as JSON to the physical-card customer validation endpoint and
 * reports through one ErrorListener, passed as both listener arguments. The URL is built once at
 * construction. execute() wraps the JSON in an EncryptedJsonRequest, sets a retry policy and
 * queues it, and onError forwards failures to the same listener.
 */
package app.cardapi

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import callbacks.ErrorListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitcard.dto.CostomerMobileRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.facebook.imagepipeline.cache.j
import com.google.gson.Gson

class CustomerValidateRequest(val data: CostomerMobileRequest) : BaseNetworkCallable() {
    val url: String
    val listener = ErrorListener(17)

    init {
        this.url = ApblApplication.getRetailerApiBaseUrl()
            .toString() + "api/physicalCard/v1/issuance/validate/customer"
    }

    override fun execute() {
        // data is serialized here, so edits made to it after construction but before execute() are
        // sent.
        val jsonString = Gson().toJson(this.data)
        val volleyRequest = EncryptedJsonRequest(
            Request.Method.POST,
            this.url,
            jsonString,
            this.listener,
            this.listener,
            ApblApplication.appContext
        )
        volleyRequest.setRetryPolicy(
            DefaultRetryPolicy(
                2 * 60000,
                1,
                1.0f
            )
        )
        // the default policy above is replaced by this one
        volleyRequest.setRetryPolicy(j(0))
        ApblApplication.getInstance().addToRequestQueue(volleyRequest)
    }

    override fun onError(error: VolleyError) {
        this.listener.onErrorResponse(error)
    }
}
