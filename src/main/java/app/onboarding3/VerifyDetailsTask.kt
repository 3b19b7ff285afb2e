/*
 * Fetches a merchant's document status after OTP entry. call() checks connectivity, adds the
 * msisdn and OTP to AppUtil.getBaseJsonUpgrade(), and queues a POST to ServerUrls.CONFIG_URL
 * rather than the merchant-edit base used by the sibling tasks. The task listens to its own
 * request, and both paths post a VerifyDetailsResponseDto through
 * MainThreadHolder.mainThreadConsumer. call() returns null.
 */
package app.onboarding3

import android.util.Log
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
import com.pridelor.promoter.dto.VerifyDetailsResponseDto
import com.pridelor.promoter.network.NotOnlineError
import java.util.concurrent.Callable
import org.json.JSONObject

class VerifyDetailsTask(otp: String, mobileNumber: String) : Callable<Any?>, Response.Listener<Any?>, Response.ErrorListener {
    /**
     * The tag is the fully qualified class name, not a short literal like the sibling tasks use.
     */
    private val tag = VerifyDetailsTask::class.java.name
    private val baseUrl = ServerUrls.CONFIG_URL
    private val endpointPath = "ranger/v1/fetch-merchant-doc-status"
    private val otpCode = otp
    private val mobileNumber = mobileNumber

    override fun call(): Any? {
        if (!NetworkUtil.isOnline()) {
            // When offline, the error DTO is posted from the calling thread and no request is
            // made.
            onErrorResponse(NotOnlineError())
        } else {
            val requestJson = AppUtil.getBaseJsonUpgrade()
            try {
                requestJson.put("msisdn", mobileNumber)
                requestJson.put("otpCode", otpCode)
            } catch (e: Exception) {
                // A put failure is only logged, and the body is still sent.
                DialogUtils2.logWarning(tag, e.message)
            }
            val requestStr = requestJson.toString()
            DialogUtils2.logDebug(tag, "Request prepared for $endpointPath")
            val url = "$baseUrl$endpointPath"
            val header = AnalyticsAndTextHelpers.v("channel", "MER", "contentId", "001")
            val request = ApbJsonRequest(Request.Method.POST, url, requestStr, this, this, header, true, RequestManager.instance)
            request.retryPolicy = NetworkUtil.retryPolicy()
            RequestManager.getInstance().addToRequestQueue(request)
        }
        return null
    }

    override fun onErrorResponse(error: VolleyError) {
        // Errors are logged at ERROR level with the throwable attached, where the sibling tasks
        // log errors at debug level.
        DialogUtils2.log(
            Log.ERROR,
            tag, "Error : $error", error)
        MainThreadHolder.mainThreadConsumer.post(VerifyDetailsResponseDto(error))
    }

    override fun onResponse(response: Any?) {
        // The cast is non-null, so a null or non-JSONObject response throws here before anything
        // is posted.
        val responseJson = response as JSONObject
        DialogUtils2.logDebug(tag, "Response is : $responseJson")
        MainThreadHolder.mainThreadConsumer.post(VerifyDetailsResponseDto(responseJson))
    }
}
