package sendmoneyevents

import app.apb.error.TypedDtoResponse

/**
 * Posted on the event bus when the new money transfer flow check returns.
 */
class ProcessNewFlowEvent(@JvmField val response: TypedDtoResponse<Any>)
