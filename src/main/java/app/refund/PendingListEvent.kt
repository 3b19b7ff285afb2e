package app.refund

import app.network.response.ParsedJsonResponse

/**
 * Result of the pending refund list request, posted on the event bus.
 */
class PendingListEvent(var response: ParsedJsonResponse?)
