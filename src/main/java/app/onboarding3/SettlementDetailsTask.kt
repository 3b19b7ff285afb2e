package app.onboarding3

import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import app.auth.session.ServerUrls
import app.bridge3.AppUtil
import app.log.DialogUtils2
import app.net.ApbJsonRequest
import app.network.RequestManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.pridelor.promoter.businessSummary.BSTransactionDetailsResponse
import com.zalmevex.apblib.util.MainThreadHolder
import java.util.concurrent.Callable
import org.json.JSONObject

/**
 * Verifies the merchant's OTP for the business summary and fetches the merchant's settlement
 * details; the answer is posted on EventBus as BSTransactionDetailsResponse.
 */
class SettlementDetailsTask(private val mobileNumber: String?, private val otp: String,
                            private val verificationToken: String?) : Callable<Any?>,
    Response.Listener<Any?>, Response.ErrorListener {
    private val tag = "SettlementDetailsTask"
    private val endpointPath = "merchant/last-settlement-details"

    override fun call(): Any? {
        val params = AppUtil.getBaseJsonUpgrade()
        try {
            params.put("mobileNumber", mobileNumber)
            params.put("otpCode", otp)
            params.put("verificationToken", verificationToken)
        } catch (e: Exception) {
            DialogUtils2.logWarning(tag, e.message)
        }
        val header = AnalyticsAndTextHelpers.u("Content-Type", "application/json")
        header["fesessionid"] = AppUtil.generateSessionId()
        val request = ApbJsonRequest(
            Request.Method.POST, ServerUrls.EDIT_MERCHANT_URL + endpointPath, params.toString(),
            this, this, header, true, RequestManager.instance
        )
        RequestManager.getInstance().addToRequestQueue(request)
        return Unit
    }

    override fun onResponse(response: Any?) {
        MainThreadHolder.mainThreadConsumer.post(BSTransactionDetailsResponse(response as JSONObject))
    }

    override fun onErrorResponse(error: VolleyError?) {
        DialogUtils2.logDebug(tag, "Error : ${error?.message}")
        MainThreadHolder.mainThreadConsumer.post(BSTransactionDetailsResponse(error))
    }
}
