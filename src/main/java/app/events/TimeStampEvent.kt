package app.events

import app.response2.TimeStampResponse

/** Posted with the answer to a server time-stamp request. */
class TimeStampEvent(val response: TimeStampResponse?)
