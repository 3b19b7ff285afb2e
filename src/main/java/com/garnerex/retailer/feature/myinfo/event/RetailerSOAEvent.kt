package com.garnerex.retailer.feature.myinfo.event

import com.garnerex.retailer.feature.myinfo.response.RetailerSOAResponse

/**
 * Result of the retailer statement-of-account request, posted on the event bus.
 */
class RetailerSOAEvent(var response: RetailerSOAResponse?)
