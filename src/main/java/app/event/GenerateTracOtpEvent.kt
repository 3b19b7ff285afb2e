package app.event

import com.zalmevex.apblib.response.GenerateOTPResponse

/** Posted with the answer to a transaction OTP generation. */
class GenerateTracOtpEvent(val response: GenerateOTPResponse)
