/*
 * Dialog listener that passes its PanDetailsFragment, the dialog and the clicked button index to
 * one of two static handlers on that fragment class: 0 selects the retry handler, any other value
 * the navigate handler.
 */
package com.ralbevex.onboarding.ui;

import android.content.DialogInterface;

public final class PanDialogClickRouter implements DialogInterface.OnClickListener {
    public final PanDetailsFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public PanDialogClickRouter(PanDetailsFragment panDetailsFragment, int i) {
        this.switching_field = i;
        this.fragment = panDetailsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                PanDetailsFragment.onRetryDialogClick(this.fragment, dialogInterface, i);
                return;
            default:
                PanDetailsFragment.onNavigateDialogClick(this.fragment, dialogInterface, i);
                return;
        }
    }
}
