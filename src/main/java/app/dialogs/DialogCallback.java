/*
 * Receives cancel or OK clicks; OK carries the entered text.
 */
package app.dialogs;

public interface DialogCallback {
    void onCancelClicked();

    void onOkClicked(String text);
}
