package app.events

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a split-transaction request. */
class SplitTxnEvent(val response: TypedDtoResponse<Any>)
