package app.cashdeposit

import app.core.ResponseHandler
import app.network6.ApbJsonRequest
import com.android.volley.Request
import com.google.gson.Gson
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.GenerateOTPRequestDTO
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.util.AppUtils2
import otp.GenerateTracOtpTask
import java.util.concurrent.Callable

/**
 * Asks for the customer OTP of a transaction flow (the GenerateTracOTPTask that ResponseHandler's
 * kind 5 logs). The body goes to the retailer portal's sendOTPRet, where the other trac OTP sender
 * posts; [requestType] picks the event the answer is posted as (102, the one-argument default,
 * posts events.GenerateOtpEvent).
 */
class GenerateOtpTask @JvmOverloads constructor(
    val dto: GenerateOTPRequestDTO?,
    requestType: Int = 102
) : GenerateTracOtpTask(requestType), Callable<Any?> {

    val listener = ResponseHandler(this, 5)

    override fun call(): Any? {
        // Offline calls report NotOnlineError to the listener and return early.
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(NotOnlineError())
            return null
        }
        val request = ApbJsonRequest(Request.Method.POST, baseUrl + "sendOTPRet", Gson().toJson(dto), listener, listener)
        app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request)
        return null
    }

    companion object {
        @JvmField
        val baseUrl: String = ApblApplication.getRetailerPortalUrl()
    }
}
