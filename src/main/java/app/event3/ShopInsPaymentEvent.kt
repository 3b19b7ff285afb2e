package app.event3

import app.event4.PaymentEvent

/** Posted with the outcome of a shop-insurance payment request. */
class ShopInsPaymentEvent(val response: PaymentEvent)
