package event

/**
 * Posted on the event bus when an insurance payment's enquiry, transfer, platform, callback or
 * status request returns; the result screen tells them apart by the response type.
 */
class PaymentEvent(@JvmField val response: Any?)
