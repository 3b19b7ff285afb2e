package sendmoneyevents

import app.apb.error.TypedDtoResponse

/**
 * Posted on the event bus when a money transfer enquiry returns.
 */
class EnquirySendMoneyEvent(@JvmField val response: TypedDtoResponse<Any>)
