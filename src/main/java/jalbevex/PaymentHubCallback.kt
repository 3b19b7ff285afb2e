package jalbevex

/**
 * The screen that takes a JALBEVEX payment hub payment (the MPIN dialog); the payment container
 * keeps it to show the hub's MPIN errors on.
 */
interface PaymentHubCallback
