package com.zalmevex.apblib.cms.event

import com.zalmevex.apblib.cms.response.GenerateInsOTPResponse

/**
 * Posted on the event bus when the OTP request of a CMS transaction returns.
 */
class GenerateCmsOtpEvent(@JvmField val response: GenerateInsOTPResponse)
