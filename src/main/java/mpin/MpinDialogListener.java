package mpin;

/**
 * The screen behind a retailer MPIN dialog, told when the dialog is cancelled.
 */
public interface MpinDialogListener {
    void onCancel();
}
