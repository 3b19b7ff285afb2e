package listeners

import com.zalmevex.apblib.cms.event.GenerateCmsOtpEvent
import com.zalmevex.apblib.cms.event.SendMoneyCmsEvent
import com.zalmevex.apblib.cms.event.SendMoneySyroLioEventK
import com.zalmevex.apblib.cms.response.GenerateInsOTPResponse
import com.zalmevex.apblib.cms.response.SendMoneyResponse
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import app.network6.CombinedResponseListener
import org.json.JSONObject

/**
 * Answers the CMS requests on the event bus; type picks the request: 3 the cash-denial OTP and 4
 * the depositor OTP (GenerateCmsOtpEvent), 5 the form post (CmsFormPostRequest: the CMS form's
 * submit, which EnterOtpDialog reads as SendMoneyCmsEvent, and the cash pickup's denial, which
 * SyroLioSummaryFragment reads as SendMoneySyroLioEventK), 6 the transaction submit
 * (SendMoneySyroLioEventK).
 */
class ErrorListener(@JvmField val type: Int) : CombinedResponseListener {

    override fun onResponse(response: Any?) {
        val json = response as JSONObject
        ApbLogger.log("CmsRequest$type", json.toString())
        when (type) {
            3, 4 -> MainThreadHolder.instance.c(GenerateCmsOtpEvent(GenerateInsOTPResponse(json)))
            5 -> SendMoneyResponse(json).let {
                MainThreadHolder.instance.c(SendMoneyCmsEvent(it))
                MainThreadHolder.instance.c(SendMoneySyroLioEventK(it))
            }
            else -> MainThreadHolder.instance.c(SendMoneySyroLioEventK(SendMoneyResponse(json)))
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        ApbLogger.log("CmsRequest$type", error.message)
        when (type) {
            3, 4 -> MainThreadHolder.instance.c(GenerateCmsOtpEvent(GenerateInsOTPResponse(error)))
            5 -> SendMoneyResponse(error).let {
                MainThreadHolder.instance.c(SendMoneyCmsEvent(it))
                MainThreadHolder.instance.c(SendMoneySyroLioEventK(it))
            }
            else -> MainThreadHolder.instance.c(SendMoneySyroLioEventK(SendMoneyResponse(error)))
        }
    }
}
