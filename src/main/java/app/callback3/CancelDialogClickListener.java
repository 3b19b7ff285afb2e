package app.callback3;

/**
 * Told when a dialog's cancel button closed it.
 */
public interface CancelDialogClickListener {
    void onCancelDialogListener();
}
