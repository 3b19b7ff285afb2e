package payment

/**
 * The payment screen of the payment container (FragmentCustomerPayment), which the container keeps
 * to show a timed-out attempt on.
 */
interface CustomerPaymentCallback
