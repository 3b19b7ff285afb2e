/*
 * Receives OTP and mPIN values to verify, or a resend request, from OtpMpinDialog.
 */
package app.dialog2;

public interface OtpVerificationListener {
    void onVerify(String otp, String mpin);

    void onResendCode();
}
