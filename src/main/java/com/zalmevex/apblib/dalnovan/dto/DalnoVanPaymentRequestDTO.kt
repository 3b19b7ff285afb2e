package com.zalmevex.apblib.dalnovan.dto

/**
 * The body of an assisted payment request; the request posts it as the caller filled it.
 */
class DalnoVanPaymentRequestDTO
