package network

import app.bridge2.TaskCallback
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyOTPRequest
import io.reactivex.internal.operators.single.b_2

/**
 * The customer-authentication repository of the send-money screens. Each call returns a single
 * that sends the authenticated request (OTP send, OTP verify, MPIN verify) when it is subscribed.
 */
class ErrorListener(@JvmField val kind: Int) {

    fun sendOtp(requestDto: AuthSendOTPRequest, url: String, feSessionId: String, token: String): b_2 =
        b_2(TaskCallback(requestDto, this, url, feSessionId, token), 0)

    fun verifyOtp(token: String, requestDto: AuthVerifyOTPRequest, url: String, feSessionId: String): b_2 =
        b_2(TaskCallback(token, requestDto, this, url, feSessionId, 0), 0)

    fun verifyMpin(token: String, requestDto: AuthVerifyMpinRequest, url: String, feSessionId: String): b_2 =
        b_2(TaskCallback(token, requestDto, this, url, feSessionId, 4), 0)
}
