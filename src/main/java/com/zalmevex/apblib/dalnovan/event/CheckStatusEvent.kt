package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.InsuranceEnquiryResponse

/**
 * Posted on the event bus with the answer to a PMJJBY status check: code 0 lets the enrolment start, code 1 carries the
 * server's message.
 */
class CheckStatusEvent(@JvmField val response: InsuranceEnquiryResponse)
