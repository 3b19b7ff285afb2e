/*
 * Fetches a merchant's transaction limits. call() checks connectivity, then builds a body with the
 * merchant id and two tokens. It adds a channel header and a fresh feSessionId to the header map
 * and queues a POST. The task listens to its own request, and each outcome is wrapped in a
 * TransactionLimitsResponse and posted through MainThreadHolder.mainThreadConsumer. Only
 * successful responses carry checkType back. call() returns Unit, not null.
 */
package app.onboarding3

import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import app.auth.session.ServerUrls
import com.zalmevex.apblib.util.MainThreadHolder
import app.connectivity.NetworkUtil
import app.log.DialogUtils2
import app.net.ApbJsonRequest
import app.network.RequestManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.pridelor.promoter.businessSummary.TransactionLimitsResponse
import com.pridelor.promoter.network.NotOnlineError
import java.security.SecureRandom
import java.util.concurrent.Callable
import org.json.JSONObject

class TransactionLimitsTask(merchantNumber: String, checkType : String, authToken: String, verToken: String) : Callable<Any?>,
    Response.Listener<Any?> ,
    Response.ErrorListener{
    private val tag = "TransactionLimitsTask"
    private val merchantNumber = merchantNumber
    private val checkType = checkType
    private val endpointPath = "api/v1/transactions"
    private val baseUrl = ServerUrls.EDIT_MERCHANT_URL
    private val authToken = authToken
    private val verToken = verToken

    override fun call(): Any? {
        if(!NetworkUtil.isOnline()) {
            // When offline, the error wrapper is posted synchronously from call() and no request
            // is queued.
            onErrorResponse(NotOnlineError())
        } else {
            val requestJson = JSONObject()
            try {
                requestJson.put("merchantNatlId", merchantNumber)
                requestJson.put("authToken", authToken)
                requestJson.put("verToken",verToken)
            } catch (e: Exception) {
                // A put failure is only logged as a warning, and the body is still sent with
                // whatever fields were added.
                DialogUtils2.logWarning(tag, e.message)
            }
            val requestStr = requestJson.toString()
            DialogUtils2.logDebug(tag, "Request prepared for $endpointPath")
            val url = "$baseUrl$endpointPath"
            val header = AnalyticsAndTextHelpers.u("channel", "MER")
            val rand = SecureRandom()
            // 11 digit session id whose first digit is never 0
            val sessionId = charArrayOf((rand.nextInt(9) + '1'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
            (rand.nextInt(10) + '0'.code).toChar(),
            (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar(),
                (rand.nextInt(10) + '0'.code).toChar()
            )
            // Example: draws 3,0,7,1,2,4,5,6,8,9,0 give "AN30712456890", which is the "AN" prefix
            // plus 11 digits, 13 characters in all. Each call draws a new id.
            header["feSessionId"] = "AN" + String(sessionId)
            val request = ApbJsonRequest(
                Request.Method.POST, url, requestStr,
                this, this,
                header, true,
                RequestManager.instance
            )
            request.retryPolicy = NetworkUtil.retryPolicy()
            RequestManager.getInstance().addToRequestQueue(request)
        }
        // Unit is returned where MarkVisitTask and VerifyDetailsTask return null. It carries no
        // data either way.
        return Unit
    }

    override fun onResponse(response: Any?) {
        // The cast to a nullable JSONObject lets a null response reach TransactionLimitsResponse,
        // while any other type throws ClassCastException.
        response as JSONObject?
        DialogUtils2.logDebug(tag, "Response is : $response")
        MainThreadHolder.mainThreadConsumer.post(TransactionLimitsResponse(response,checkType))
    }

    override fun onErrorResponse(error: VolleyError?) {
        val errStr = "Error : ${error?.message}"
        DialogUtils2.logDebug(tag, errStr)
        // Unlike onResponse, the error is wrapped without checkType.
        MainThreadHolder.mainThreadConsumer.post(TransactionLimitsResponse(error))
    }
}
