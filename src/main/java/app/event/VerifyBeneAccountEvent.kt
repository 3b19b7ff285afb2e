package app.event

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a beneficiary account verification. */
class VerifyBeneAccountEvent(val response: TypedDtoResponse<Any>)
