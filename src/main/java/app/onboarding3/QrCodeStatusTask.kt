/*
 * Queries a merchant UPI VPA's status using an OTP and a verification token. call() adds mobile
 * number, VPA, OTP and token to AppUtil.getBaseJsonUpgrade() and queues a POST with the caller's
 * headers. Both outcomes reach an ApiResponseListener built with 1, and call() always returns
 * null. No connectivity check is made first.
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
internal class QrCodeStatusTask(private val verificationToken : String?, private val otpCode : String,private val mobileNumber: String,
                                private val vpa: String, private val headers : HashMap<String,String>) : Callable<Any?> {

    /**
     * QrCodeRefreshTask passes 0 to the same listener type.
     */
    private val responseListener = ApiResponseListener(this, 1)

    override fun call(): Any? {
        val url = ServerUrls.EDIT_MERCHANT_URL + "merchant-upi/v1/status"
        val params = AppUtil.getBaseJsonUpgrade()
        try {
            params.put("mobileNumber", mobileNumber)
            params.put("vpa", vpa)
            params.put("otpCode", otpCode)
            // verificationToken may be null, and org.json's put with a null value removes the key,
            // so a null token leaves the field out of the body.
            params.put("verificationToken",verificationToken)

            // only the field names are logged, the values carry the OTP and token
            Log.d("jsonparams", "getRequestJson: " + params.names())
        }catch (ex : Exception) {
            // A failure is logged and sent to Firebase, but the request below is still queued with
            // the fields added so far.
            DialogUtils2.log(Log.ERROR, TAG, ex.message, ex)
            val firebaseParams = CommonUtils2.bundleOfPairs(
                "method_name", "getRequestJson",
                "exception", Log.getStackTraceString(ex)
            )
            FirebaseUtil.logEvent(QrCodeStatusTask::class.java.name + " exception", firebaseParams)
        }
        val request = ApbJsonRequest(Request.Method.POST, url, params.toString(), responseListener, responseListener, headers, true, RequestManager.getInstance())
        // The retry timeout doubles to 240000 ms, because a 1.0 multiplier adds the full current
        // timeout.
        request.retryPolicy = DefaultRetryPolicy(120000, 1, 1.0f)
        RequestManager.getInstance().addToRequestQueue(request)
        return null
    }

    companion object {
        private const val TAG = "EnquireQrCodeTask"
    }
}
