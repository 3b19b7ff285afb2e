package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.PrGeneratorResponse

/**
 * Posted on the event bus when a payment request id (PR id) is generated.
 */
class PrGeneratorEvent(@JvmField val response: PrGeneratorResponse?)
