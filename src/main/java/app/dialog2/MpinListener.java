/*
 * Receives the entered mPIN, or a forgot-mPIN request, from MpinDialog.
 */
package app.dialog2;

public interface MpinListener {
    void onMpinEntered(String mpin);

    void onForgotMpin();
}
