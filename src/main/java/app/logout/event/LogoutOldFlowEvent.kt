package app.logout.event

import app.session.ParsedResponse

/**
 * Result of a logout sent in the old logout flow, posted on the event bus.
 */
class LogoutOldFlowEvent(var response: ParsedResponse?)
