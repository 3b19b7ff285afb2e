package app.event

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a transaction limit request. */
class TxnLimitEvent(val response: TypedDtoResponse<Any>)
