package event

/**
 * Carries an insurance MPIN payment's outcome on the event bus to the MPIN dialog that waits for
 * it; the dialog casts payload to the response type of its own payment.
 */
class PaymentEventWrapper(@JvmField val payload: Any?)
