package app.events

import app.response2.TypedApiResponse

/** Posted with the answer to a server time-stamp request. */
class TimeStampEvent(val response: TypedApiResponse?)
