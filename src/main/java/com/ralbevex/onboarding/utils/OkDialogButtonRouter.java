/*
 * Click listener that hands its AlertDialog, its OkDialogClickListener and the clicked view to
 * DialogUtils: 0 selects the promo OK handler, any other value the generic OK handler.
 */
package com.ralbevex.onboarding.utils;

import android.app.AlertDialog;
import android.view.View;

public final class OkDialogButtonRouter implements View.OnClickListener {
    public final AlertDialog dialog;
    public final OkDialogClickListener listener;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    /**
     * Argument order here is dialog then listener, unlike DialogButtonClickRouter, which takes the
     * listener first.
     */
    public OkDialogButtonRouter(AlertDialog alertDialog, OkDialogClickListener okDialogClickListener, int i) {
        this.switching_field = i;
        this.dialog = alertDialog;
        this.listener = okDialogClickListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                DialogUtils.onPromoOkClicked(this.dialog, this.listener, view);
                return;
            default:
                DialogUtils.onGenericOkClicked(this.dialog, this.listener, view);
                return;
        }
    }
}
