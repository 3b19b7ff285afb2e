package com.garnerex.retailer.feature.myinfo.event

import com.garnerex.retailer.feature.myinfo.response.CommissionDetailResponse

/**
 * Result of the commission-detail request, posted on the event bus.
 */
class CommissionDetailEvent(var response: CommissionDetailResponse?)
