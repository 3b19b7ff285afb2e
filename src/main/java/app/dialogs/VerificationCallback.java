/*
 * Receives the user's confirm or cancel choice from a dialog.
 */
package app.dialogs;

public interface VerificationCallback {
    void onConfirm();
    void onCancel();
}
