/*
 * Sends a MobileRequest as encrypted JSON by POST to the circle-operator endpoint and routes both
 * the reply and any error to one ResponseCallback.
 */
package app.request.utility

import app.billpay.MobileRequest
import app.syrolio.ResponseCallback
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

/**
 * Circle/operator lookup request.
 * Call `request.execute()`; responses and errors go to [listener].
 */
class CircleOperatorRequest(val GetNumberOperatorCircleRequestDTO: MobileRequest) : BaseNetworkCallable() {

    val path = "apb/utilities/recharges/v1/circle-operator"
    /**
     * Built once at construction from path, which must stay declared above this line; otherwise
     * path is still unset when the URL is joined.
     */
    val url  = ApblApplication.getRetailerPortalUrl() + path
    val listener     = ResponseCallback(this)

    override fun execute() {
        val body    = Gson().toJson(GetNumberOperatorCircleRequestDTO)
        val headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("X-Access-Channel", "ANDROID")
        // The same listener fills both the success and the error slot of EncryptedJsonRequest.
        val req     = EncryptedJsonRequest(
            Request.Method.POST,
            url, body, listener, listener,
            headers, true, ApblApplication.appContext
        )
        app.collections.unsigned.SharedHelpers.o(50000, 1, 1f, req, req)
    }

    override fun onError(error: VolleyError) = listener.onErrorResponse(error)
}
