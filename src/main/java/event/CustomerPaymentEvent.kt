package event

/**
 * Posted on the event bus when a customer payment of the payment container returns: the payment
 * response, or its error wrapped the same way.
 */
class CustomerPaymentEvent(@JvmField val response: Any?)
