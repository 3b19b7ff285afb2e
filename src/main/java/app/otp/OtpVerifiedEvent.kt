package app.otp

import com.zalmevex.apblib.response.VerifyOtpRestResponse

/** Posted with the answer to a VerifyOtpRequest. */
class OtpVerifiedEvent(@JvmField val response: VerifyOtpRestResponse)
