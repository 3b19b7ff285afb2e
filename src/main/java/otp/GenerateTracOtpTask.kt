package otp

/**
 * An OTP generation request. [requestType] tells which flow asked for the OTP, and so which event
 * ResponseHandler posts its answer as.
 */
open class GenerateTracOtpTask(val requestType: Int)
