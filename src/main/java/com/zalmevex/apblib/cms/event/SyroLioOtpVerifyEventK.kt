package com.zalmevex.apblib.cms.event

import com.zalmevex.apblib.cms.response.GenerateInsOTPResponse

/**
 * Posted on the event bus with the answer to a CMS cash-pickup OTP verification; its data block carries the session id.
 */
class SyroLioOtpVerifyEventK(@JvmField val response: GenerateInsOTPResponse)
