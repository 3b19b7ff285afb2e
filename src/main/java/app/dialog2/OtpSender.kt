package app.dialog2

/** The screen behind an OTP dialog: it asks for a new OTP when the user taps resend. */
interface OtpSender {
    fun resendOtp()
}
