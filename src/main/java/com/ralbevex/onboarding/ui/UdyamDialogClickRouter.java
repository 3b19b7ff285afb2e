/*
 * Dialog listener that calls one of three instance methods on its UdyamBusinessDetailsFragment,
 * passing the dialog and the clicked button or item index through unchanged.
 */
package com.ralbevex.onboarding.ui;

import android.content.DialogInterface;

public final class UdyamDialogClickRouter implements DialogInterface.OnClickListener {
    /**
     * Instance methods are called on it, so it must not be null when a dialog button is pressed.
     */
    public final UdyamBusinessDetailsFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public UdyamDialogClickRouter(UdyamBusinessDetailsFragment udyamBusinessDetailsFragment, int i) {
        this.switching_field = i;
        this.fragment = udyamBusinessDetailsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                this.fragment.onMultiShopRetryClick(dialogInterface, i);
                return;
            case 1:
                this.fragment.onSkipDialogClick(dialogInterface, i);
                return;
            // Values other than 0 and 1, such as 2 or -1, reach this branch.
            default:
                this.fragment.onSingleShopRetryClick(dialogInterface, i);
                return;
        }
    }
}
