package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.InsuranceEnquiryResponse

/**
 * Posted on the event bus when the PMJJBY policy enquiry returns.
 */
class InsuranceEnquiryEvent(@JvmField val response: InsuranceEnquiryResponse)
