package app.logout.event

import app.session.ParsedResponse

/**
 * Result of a logout sent in the new logout flow, posted on the event bus.
 */
class LogoutNewFlowEvent(var response: ParsedResponse?)
