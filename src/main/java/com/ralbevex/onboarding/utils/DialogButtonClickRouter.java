/*
 * Click listener for custom dialog buttons that forwards the click, a caller's DialogInterface
 * listener and the owning AlertDialog to one of four DialogUtils handlers chosen by the int fixed
 * at construction.
 */
package com.ralbevex.onboarding.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonClickRouter implements View.OnClickListener {
    public final AlertDialog dialog;
    /**
     * Kept from construction together with the dialog, so each handler receives both at click
     * time.
     */
    public final DialogInterface.OnClickListener listener;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public DialogButtonClickRouter(DialogInterface.OnClickListener onClickListener, AlertDialog alertDialog, int i) {
        this.switching_field = i;
        this.listener = onClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                DialogUtils.onThemeOkClicked(this.listener, this.dialog, view);
                return;
            case 1:
                DialogUtils.onThemeCancelClicked(this.listener, this.dialog, view);
                return;
            case 2:
                DialogUtils.onSkipClicked(this.listener, this.dialog, view);
                return;
            // Values 3 and up, or negative, reach the shop-cancel handler.
            default:
                DialogUtils.onShopCancelClicked(this.listener, this.dialog, view);
                return;
        }
    }
}
