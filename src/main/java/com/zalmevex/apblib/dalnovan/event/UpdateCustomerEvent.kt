package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.UpdateCustomerResponse

/**
 * Posted on the event bus when the PMJJBY customer update returns.
 */
class UpdateCustomerEvent(@JvmField val response: UpdateCustomerResponse?)
