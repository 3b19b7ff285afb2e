package app.event

import app.apb.error.TypedDtoResponse

/** Posted with the answer to the OTP check that adds a favourite. */
class VerifyOtpAddFavEvent(val response: TypedDtoResponse<Any>)
