package events

import com.zalmevex.apblib.response.GenerateOTPResponse

/** Posted when an OTP generation request answers. */
class GenerateOtpEvent(@JvmField val response: GenerateOTPResponse)
