package network

import app.bridge2.TaskCallback
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyOTPRequest
import io.reactivex.internal.operators.single.SingleCreate

/**
 * The customer-authentication repository of the send-money screens. Each call returns a single
 * that sends the authenticated request (OTP send, OTP verify, MPIN verify) when it is subscribed.
 */
class ErrorListener(@JvmField val kind: Int) {

    fun sendOtp(requestDto: AuthSendOTPRequest, url: String, feSessionId: String, token: String): SingleCreate<Any> =
        SingleCreate(TaskCallback(requestDto, this, url, feSessionId, token))

    fun verifyOtp(token: String, requestDto: AuthVerifyOTPRequest, url: String, feSessionId: String): SingleCreate<Any> =
        SingleCreate(TaskCallback(token, requestDto, this, url, feSessionId, 0))

    fun verifyMpin(token: String, requestDto: AuthVerifyMpinRequest, url: String, feSessionId: String): SingleCreate<Any> =
        SingleCreate(TaskCallback(token, requestDto, this, url, feSessionId, 4))
}
