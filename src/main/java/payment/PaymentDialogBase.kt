package payment

import app.dialog2.SafeDialogFragment

/**
 * Base of the payment container's progress dialog (the MPIN dialog that sends the payment).
 */
abstract class PaymentDialogBase : SafeDialogFragment()
