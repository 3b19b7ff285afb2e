package payment

import java.io.Serializable

/** The payment reply's data block; DebitCardPayment holds it but writes a null placeholder for it. */
class DebitCardPaymentData : Serializable
