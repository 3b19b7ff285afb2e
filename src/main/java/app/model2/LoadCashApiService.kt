/*
 * Declares a Retrofit interface of three suspending POST calls, for requesting an OTP, verifying
 * it and initiating a load-cash payment, each sending caller-supplied headers and a JSON-style
 * request body.
 */
package app.model2

import app.request5.LoadCashReq
import app.request5.SendOTPReq
import app.request5.VerifyOTPReq
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface LoadCashApiService {
    /**
     * Each call returns an untyped Response, so callers read the status and convert the body
     * themselves.
     */
    @POST("auth/v1/otp")
    suspend fun requestOtp(@HeaderMap headers: Map<String, String>, @Body request : SendOTPReq) : Response<Any>

    @POST("auth/v1/otp/verify")
    suspend fun verifyOtp(@HeaderMap headers: Map<String, String>, @Body request: VerifyOTPReq) : Response<Any>

    @POST("bank/api/v1/load-cash/payment/initiate")
    suspend fun initiatePayment(@HeaderMap headers: Map<String,String>,@Body request : LoadCashReq) : Response<Any>
}
