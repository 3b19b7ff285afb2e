/*
 * Serializes the DTO with Gson and, when the device is online, queues it as an ApbEncryptedRequest
 * on the application's request queue. call() returns null once the request is queued, and the
 * outcome reaches responseListener later.
 */
package app.lormezo

import callbacks.ErrorListener
import app.network6.ApbEncryptedRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.DefaultRetryPolicy
import com.google.gson.Gson
import java.util.concurrent.Callable

/**
 * Posts the pull inventory transfer request, or reports [NotOnlineError]
 * to the listener when the device is offline.
 */
class PullInventoryTransferTask(private val dto: PullInventoryTransferDTO) :
    Callable<Any?> {

    private val url =
        ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v2/inventory/pull/transfer"

    /**
     * The same listener serves as both the success and the error listener of the request.
     */
    private val responseListener =
        ErrorListener(13)

    override fun call(): Any? {
        if (!AppUtils2.isNetworkConnected()) {
            responseListener.onErrorResponse(NotOnlineError())
        } else {
            val request = ApbEncryptedRequest(
                    url,
                    Gson().toJson(dto),
                    "SCAN TRANSFER",
                    responseListener,
                    responseListener,
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("X-Access-Channel", "ANDROID")
                )
            // Each attempt may take up to 50000 ms, with Volley's default retry count and backoff
            // multiplier.
            request.retryPolicy = DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            ApblApplication.getInstance().addToRequestQueue(request)
        }
        return null
    }
}
