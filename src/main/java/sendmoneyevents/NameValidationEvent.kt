package sendmoneyevents

import app.apb.error.TypedDtoResponse

/**
 * Posted on the event bus when the beneficiary name validation returns.
 */
class NameValidationEvent(@JvmField val response: TypedDtoResponse<Any>)
