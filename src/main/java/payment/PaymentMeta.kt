package payment

import java.io.Serializable

/** The payment reply's meta block; DebitCardPayment holds it but writes a null placeholder for it. */
class PaymentMeta : Serializable
