package app.otp;

/**
 * The host that opens a {@link CustomerOtpDialog}; the dialog's cancel button hands back to it.
 */
public interface DialogClickListener {
}
