package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.ValidateCustResponse

/**
 * Posted on the event bus when the PMJJBY customer validation returns.
 */
class ValidateCustomerEvent(val response: ValidateCustResponse?)
