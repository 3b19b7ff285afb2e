package com.zalmevex.apblib.apy.dto

import com.zalmevex.apblib.dto.GenericRequestDTO

/**
 * Asks for the retailer's APY enrolment history; it carries only the common request fields.
 */
class PensionTransxHistoryRequestDto : GenericRequestDTO()
