/*
 * Requests an order history download by POSTing a serialized DTO as an encrypted request to the v2
 * details download endpoint. It runs as a Callable rather than a BaseNetworkCallable. Its outcome
 * reaches the caller only through DownloadResponseListener, which keeps a reference to this task
 * so it can use taskName in its logs.
 */
package app.physicalcard.order

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDownloadDTO
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.DefaultRetryPolicy
import com.google.gson.Gson
import java.util.concurrent.Callable
import app.network6.EncryptedRequest
import org.json.JSONException

class DownloadOrderHistoryTask(
    private val downloadDto: OrderHistoryDownloadDTO
) : Callable<Any?> {

    val taskName = "DownloadOrderHistoryTask"
    private val url: String
    private val listener: DownloadResponseListener

    init {
        url = ApblApplication.getRetailerApiBaseUrl() + "api/physicalCard/v2/retailer/order/details/download"
        listener = DownloadResponseListener(this)
    }

    @Throws(JSONException::class)
    override fun call(): Any? {
        // Without a network, nothing is queued and no callback follows.
        if (AppUtils2.isNetworkAvailable()) {
            val jsonReq = Gson().toJson(downloadDto)
            val headers = hashMapOf("X-Access-Channel" to "ANDROID")

            val jRequest = EncryptedRequest(
                url,
                jsonReq,
                listener,
                headers,
                ApblApplication.appContext
            )

            jRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    50000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f
                )
            )
            ApblApplication.getInstance().addToRequestQueue(jRequest)
        }
        // Returns null whether or not a request was sent.
        return null
    }
}
