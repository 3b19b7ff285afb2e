package app.events

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a send-OTP request. */
class OtpGeneratedEvent(@JvmField val response: TypedDtoResponse<Any>)
