package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.response.GenerateOTPResponse

/**
 * Posted on the event bus when the OTP request of a PMJJBY enrolment returns.
 */
class GenerateOtpEvent(@JvmField val response: GenerateOTPResponse?)
