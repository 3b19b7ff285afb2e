package com.zalmevex.apblib.dalnovan.dto

/**
 * The body of the request that sends a customer the SMS of their policy; the request posts it as
 * the caller filled it.
 */
class InsuranceSendPolicySMSRequestDto
