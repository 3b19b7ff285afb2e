/*
 * Receives taps on MessageDialog's first and second buttons, together with the dialog itself.
 */
package app.dialog2;

public interface MessageDialogListener {
    void onFirstButton(MessageDialog dialog);

    void onSecondButton(MessageDialog dialog);
}
