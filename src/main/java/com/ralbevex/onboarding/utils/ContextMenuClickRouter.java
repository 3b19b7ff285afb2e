/*
 * Click listener that forwards a view click with a stored target, typed only as
 * OnCreateContextMenuListener, to a DialogUtils or ZoomImageFragment handler chosen by the int
 * fixed at construction.
 */
package com.ralbevex.onboarding.utils;

import android.app.AlertDialog;
import android.view.View;

public final class ContextMenuClickRouter implements View.OnClickListener {
    /**
     * Cases 0 and 1 cast it to AlertDialog and any other value to ZoomImageFragment, so a
     * mismatched object throws ClassCastException on click.
     */
    public final View.OnCreateContextMenuListener target;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public ContextMenuClickRouter(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        this.switching_field = i;
        this.target = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                DialogUtils.onPromoDismissClicked((AlertDialog) this.target, view);
                return;
            case 1:
                DialogUtils.onDismissClicked((AlertDialog) this.target, view);
                return;
            default:
                ZoomImageFragment.onCloseButtonClick((ZoomImageFragment) this.target, view);
                return;
        }
    }
}
