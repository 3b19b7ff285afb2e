package app.events

import app.apb.error.TypedDtoResponse

/** Posted with the answer to a send-money request. */
class SendMoneyDoneEvent(val response: TypedDtoResponse<Any>)
