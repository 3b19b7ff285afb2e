package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.response.GenerateOtpRestResponse

/**
 * Posted on the event bus when the OTP request of a PMJJBY enrolment returns; its data block
 * carries the verification token.
 */
class GenerateOtpEvent(@JvmField val response: GenerateOtpRestResponse)
