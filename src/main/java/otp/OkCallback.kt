package otp

/** A screen that listens to the shared OTP resend countdown of [TimerState]. */
interface OkCallback
