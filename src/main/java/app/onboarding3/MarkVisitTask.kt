/*
 * Marks a promoter's visit at a merchant location. call() first checks connectivity. When offline
 * it hands a NotOnlineError straight to onErrorResponse; otherwise it builds a JSON body from the
 * QR string and coordinates and queues a POST through RequestManager. The task is both success and
 * error listener for its own request, so every outcome is wrapped in a MarkVisitResponse and
 * posted through MainThreadHolder.mainThreadConsumer. call() itself always returns null.
 */
package app.onboarding3

import app.auth.session.ServerUrls
import com.zalmevex.apblib.util.MainThreadHolder
import app.connectivity.NetworkUtil
import app.log.DialogUtils2
import app.net.ApbJsonRequest
import app.network.RequestManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.pridelor.promoter.network.NotOnlineError
import com.pridelor.promoter.response.MarkVisitResponse
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

/**
 * [Callable] that marks attendance of promoter in a merchant location.
 * Always returns null; all responses are posted on [EventBus.getBus] as instances of [MarkVisitResponse]
 *
 * @param qrString QR string of the merchant
 * @param latitude Nullable Double
 * @param longitude Nullable Double
 */
class MarkVisitTask(
    private val qrString: String,
    private val latitude: Double?,
    private val longitude: Double?
) :
    Callable<Any?>,
    Response.Listener<Any?> ,
    Response.ErrorListener {

    private val tag = "MarkVisitTask"
    private val endpointPath = "promoter-attendance"

    @Throws(JSONException::class)
    override fun call(): Any? {
        if(!NetworkUtil.isOnline()) {
            // No request is built when offline, and the error path runs on the calling thread, so
            // the caller still gets a MarkVisitResponse.
            onErrorResponse(NotOnlineError())
        } else {
            val reqJson = JSONObject()
            reqJson.put("merchantQrString", qrString)
            // Kotlin turns a null Double into the text "null", so missing coordinates are sent as
            // that string rather than left out, and present ones are sent as strings, not JSON
            // numbers.
            reqJson.put("latitude", latitude.toString())
            reqJson.put("longitude", longitude.toString())
            val reqStr = reqJson.toString()
            // No separator is inserted, so the base URL's own trailing characters decide the final
            // path.
            val url = ServerUrls.EDIT_MERCHANT_URL + endpointPath

            DialogUtils2.logDebug(tag, "Request Json : $reqStr")
            // The task is passed as both listeners, and no extra headers are supplied.
            val request = ApbJsonRequest(
                Request.Method.POST, url, reqStr,
                this, this,
                null, true,
                RequestManager.getInstance()
            )
            request.retryPolicy = NetworkUtil.retryPolicy()
            RequestManager.getInstance().addToRequestQueue(request)
        }
        return null
    }

    override fun onResponse(response: Any?) {
        // The cast throws ClassCastException for a null or non-JSONObject response, and nothing is
        // posted in that case.
        response as JSONObject
        DialogUtils2.logDebug(tag, "Response is : $response")
        MainThreadHolder.mainThreadConsumer.post(MarkVisitResponse(response))
    }

    override fun onErrorResponse(error: VolleyError) {
        val errStr = "Error : ${error.message}"
        DialogUtils2.logDebug(tag, errStr)
        MainThreadHolder.mainThreadConsumer.post(MarkVisitResponse(error))
    }
}
