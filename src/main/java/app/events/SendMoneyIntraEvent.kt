package app.events

import app.apb.error.TypedDtoResponse

/** Posted with the answer to an intra-bank send-money request. */
class SendMoneyIntraEvent(val response: TypedDtoResponse<Any>)
