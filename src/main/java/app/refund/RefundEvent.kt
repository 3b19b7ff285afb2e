package app.refund

import app.network.response.ParsedJsonResponse

/**
 * Result of a refund request, posted on the event bus.
 */
class RefundEvent(var response: ParsedJsonResponse?)
