package app.events

import app.apb.error.TypedDtoResponse

/** Posted with the answer to an intra-bank charges request. */
class ChargesIntraEvent(val response: TypedDtoResponse<Any>)
