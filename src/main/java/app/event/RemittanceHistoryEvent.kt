package app.event

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a remittance history request. */
class RemittanceHistoryEvent(val response: TypedDtoResponse<Any>)
