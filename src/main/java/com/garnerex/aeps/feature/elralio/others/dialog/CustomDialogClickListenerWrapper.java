/*
 * Routes a dialog button click to CustomAlertDialog.Companion, choosing the handler by mode: 0 is
 * positive, 1 is neutral, and anything else is negative. The stored listener, the dialog and the
 * clicked button index are passed through unchanged.
 */
package com.garnerex.aeps.feature.elralio.others.dialog;

import android.content.DialogInterface;

public final class CustomDialogClickListenerWrapper implements DialogInterface.OnClickListener {
    public final int mode;
    public final CustomDialogClickListener listener;

    public CustomDialogClickListenerWrapper(CustomDialogClickListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CustomDialogClickListener listener = this.listener;
        CustomAlertDialog.Companion companion = null;
        // Any mode other than 0 or 1, such as 2 or -1, falls through to the negative handler.
        switch (mode) {
            case 0:
                companion.onPositiveButtonClicked(listener, dialogInterface, i);
                break;
            case 1:
                companion.onNeutralButtonClicked(listener, dialogInterface, i);
                break;
            default:
                companion.onNegativeButtonClicked(listener, dialogInterface, i);
                break;
        }
    }
}
