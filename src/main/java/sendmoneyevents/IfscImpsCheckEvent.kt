package sendmoneyevents

import app.apb.error.TypedDtoResponse

/**
 * Posted on the event bus when the IMPS check of an IFSC returns.
 */
class IfscImpsCheckEvent(@JvmField val response: TypedDtoResponse<Any>)
