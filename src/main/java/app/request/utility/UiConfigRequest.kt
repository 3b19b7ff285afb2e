/*
 * Posts a UiConfigRequestDto as encrypted JSON to the UI config load endpoint and hands results
 * and errors to a JalbevexResponseHandler.
 */
package app.request.utility

import app.billpay.UiConfigRequestDto
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson

/**
 * UI config load request.
 * Call `request.execute()`; responses and errors go to [listener].
 */
class UiConfigRequest(val uiConfigRequestDto: UiConfigRequestDto) : BaseNetworkCallable() {

    var url =
        (if (ApblApplication.isProduction) "https://retailerapp.example/Retailer/"
        else "https://sit.example/") +
        "utl/frontend/v1/ui-configs/load"

    val listener = JalbevexResponseHandler(4)

    override fun execute() {
        val body    = Gson().toJson(uiConfigRequestDto)
        val headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("X-Access-Channel", "ANDROID")
        val req     = EncryptedJsonRequest(
            Request.Method.POST,
            url, body, listener, listener,
            headers, true, ApblApplication.appContext
        )
        app.collections.unsigned.SharedHelpers.o(50000, 1, 1f, req, req)
    }

    /**
     * Errors reported through onError reach the same handler as failures of the request itself.
     */
    override fun onError(error: VolleyError) = listener.onErrorResponse(error)
}
