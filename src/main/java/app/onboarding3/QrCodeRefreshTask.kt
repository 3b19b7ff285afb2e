/*
 * Asks the server to refresh the status of a merchant's UPI VPA. call() starts from
 * AppUtil.getBaseJsonEdit() and adds the mobile number, VPA, auth token and a fixed language id.
 * It then queues a POST with the caller's headers. Success and error both go to one
 * ApiResponseListener, and call() always returns null. No connectivity check is made before
 * queuing.
 */
package app.onboarding3

import android.util.Log
import app.auth.session.ServerUrls
import app.bridge3.AppUtil
import app.log.DialogUtils2
import app.net.ApbJsonRequest
import app.network.RequestManager
import app.util.CommonUtils2
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.ralbevex.onboarding.analytics.FirebaseUtil
import java.util.HashMap
import java.util.concurrent.Callable

// Async Task to Enquire Qr Code details from server
internal class QrCodeRefreshTask(private val mobileNumber: String, private val authToken : String,
                                 private val vpa: String, private val headers : HashMap<String,String>) : Callable<Any?> {
    /**
     * QrCodeStatusTask builds the same listener type with 1 where this one passes 0.
     */
    private val responseListener = ApiResponseListener(this, 0)

    override fun call(): Any? {
        val url = ServerUrls.EDIT_MERCHANT_URL + "merchant-upi/v1/refresh-status"
        val authToken = this.authToken
        val params = AppUtil.getBaseJsonEdit()
        try {
            params.put("mobileNumber", mobileNumber)
            params.put("vpa", vpa)
            // Any authToken already in the base JSON is dropped first, so the token sent is always
            // the constructor's.
            params.remove("authToken")
            params.put("authToken", authToken)
            params.put("langId","001")

            // only the field names are logged, the values carry the auth token
            Log.d("jsonparams", "getRequestJson: " + params.names())
        }catch (ex : Exception) {
            // A failure while filling params is logged and reported to Firebase. The request is
            // still sent, carrying only the fields added before the failure.
            DialogUtils2.log(Log.ERROR, TAG, ex.message, ex)
            val firebaseParams = CommonUtils2.bundleOfPairs(
                "method_name", "getRequestJson",
                "exception", Log.getStackTraceString(ex)
            )
            FirebaseUtil.logEvent(QrCodeRefreshTask::class.java.name + " exception", firebaseParams)
        }
        val request = ApbJsonRequest(Request.Method.POST, url, params.toString(), responseListener, responseListener, headers, true, RequestManager.getInstance())
        // Timeout is 120000 ms with at most one retry. Under Volley's backoff the retry's timeout
        // becomes 120000 + 120000 × 1.0 = 240000 ms.
        request.retryPolicy = DefaultRetryPolicy(120000, 1, 1.0f)
        RequestManager.getInstance().addToRequestQueue(request)
        return null
    }

    companion object {
        private const val TAG = "EnquireQrCodeRefreshTask"
    }
}
