package events

/**
 * Posted on the event bus with the result of a request; each subscriber casts [response] to the
 * response type of the request it waits for.
 */
class ResponseEvent(@JvmField val response: Any?)
