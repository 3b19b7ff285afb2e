/*
 * Fetches a merchant's sales snapshot for a date range. call() checks connectivity, fills
 * AppUtil.getBaseJsonUpgrade() with the merchant number, dates, auth token and fixed paging
 * fields, and adds a channel header and random feSessionId. It then queues a POST. The task is its
 * own listener, and every outcome becomes a TransactionSummaryResponse posted through
 * MainThreadHolder.mainThreadConsumer. Only successes carry checkType. call() returns Unit.
 */
package app.onboarding3

import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import app.auth.session.ServerUrls
import app.bridge3.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import app.connectivity.NetworkUtil
import app.log.DialogUtils2
import app.net.ApbJsonRequest
import app.network.RequestManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.pridelor.promoter.businessSummary.TransactionSummaryResponse
import com.pridelor.promoter.network.NotOnlineError
import java.security.SecureRandom
import java.util.concurrent.Callable
import org.json.JSONObject

class TransactionSummaryTask(startDate: String, endDate: String, merchantNumber: String, checkType : String, authToken: String) : Callable<Any?>,
    Response.Listener<Any?> ,
    Response.ErrorListener{
    private val tag = "TransactionSummaryTask"
    private val startDate = startDate
    private val endDate = endDate
    private val merchantNumber = merchantNumber
    private val checkType = checkType
    private val endpointPath = "v2/salesSnapshot"
    private val baseUrl = ServerUrls.EDIT_MERCHANT_URL
    private val authToken = authToken

    override fun call(): Any? {
        if(!NetworkUtil.isOnline()) {
            // Offline, the error wrapper is posted directly and nothing is queued.
            onErrorResponse(NotOnlineError())
        } else {
            val params = AppUtil.getBaseJsonUpgrade()
            try {
                params.put("mobNumber", merchantNumber)
                params.put("fromDate", startDate)
                params.put("toDate", endDate)
                params.put("authToken", authToken)
                // Grouping and paging are fixed: hourly aggregation, 10 records, page 0 and an
                // empty filters object. Only the merchant, dates and token vary between calls.
                params.put("aggregationType","HOURLY")
                params.put("noOfRecords",10)
                params.put("page",0)
                params.put("filters",JSONObject())
            } catch (e: Exception) {
                // A failed put is only logged, so the request can go out with some fields missing.
                DialogUtils2.logWarning(tag, e.message)
            }
            val paramsString = params.toString()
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
            // Example: draws 5,1,0,0,9,2,3,7,4,6,8 yield "AN51009237468", a 13-character id
            // regenerated on every call.
            header["feSessionId"] = "AN" + String(sessionId)
            val request = ApbJsonRequest(
                Request.Method.POST, url, paramsString,
                this, this,
                header, true,
                RequestManager.instance
            )
            request.retryPolicy = NetworkUtil.retryPolicy()
            RequestManager.getInstance().addToRequestQueue(request)
        }
        // Unit is returned rather than null. The result carries nothing, and the data arrives only
        // through the posted response.
        return Unit
    }

    override fun onResponse(response: Any?) {
        // A null response passes this nullable cast, but any non-JSONObject value throws
        // ClassCastException before posting.
        response as JSONObject?
        DialogUtils2.logDebug(tag, "Response is : $response")
        MainThreadHolder.mainThreadConsumer.post(TransactionSummaryResponse(response,checkType))
    }

    override fun onErrorResponse(error: VolleyError?) {
        val errStr = "Error : ${error?.message}"
        DialogUtils2.logDebug(tag, errStr)
        // The error is wrapped without checkType, unlike the success path.
        MainThreadHolder.mainThreadConsumer.post(TransactionSummaryResponse(error))
    }
}
