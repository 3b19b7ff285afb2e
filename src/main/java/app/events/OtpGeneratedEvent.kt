package app.events

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a send-OTP request. */
class OtpGeneratedEvent(val response: TypedDtoResponse<Any>)
