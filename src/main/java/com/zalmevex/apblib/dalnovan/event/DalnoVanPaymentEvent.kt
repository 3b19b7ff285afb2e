package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.APBPaymentResponse

/**
 * Posted on the event bus when a PMJJBY assisted payment returns.
 */
class DalnoVanPaymentEvent(@JvmField val response: APBPaymentResponse?)
