package app.otp3

/**
 * A step that takes the customer's fingerprint for an insurance payment; the capture's result
 * reaches it through the observers it registers.
 */
interface FingerprintCallback
