package sendmoneyevents

import app.apb.error.TypedDtoResponse

/**
 * Posted on the event bus when the premium money transfer enablement returns.
 */
class PremiumDmtEvent(@JvmField val response: TypedDtoResponse<Any>)
