package com.garnerex.retailer.feature.myinfo.event

import com.garnerex.retailer.feature.myinfo.response.FetchCommissionResponse

/**
 * Result of the commission fetch, posted on the event bus.
 */
class FetchCommissionEvent(var response: FetchCommissionResponse?)
