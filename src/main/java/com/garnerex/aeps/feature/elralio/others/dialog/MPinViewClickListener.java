/*
 * Click handler for the MPin dialog that hands the stored activity, pin view and listener, plus
 * the clicked view, to MPinDialog.Companion. Mode 0 cancels with the keyboard hidden; every other
 * mode submits the entered pin.
 */
package com.garnerex.aeps.feature.elralio.others.dialog;

import android.app.Activity;
import android.view.View;

import com.chaos.view.PinView;

public final class MPinViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final PinView pinView;
    public final MPinDialogClickListener listener;

    public MPinViewClickListener(Activity activity, PinView pinView, MPinDialogClickListener listener, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pinView = pinView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        MPinDialogClickListener listener = this.listener;
        PinView pinView = this.pinView;
        MPinDialog.Companion companion = MPinDialog.Companion;
        // Only mode 0 cancels; any other value, for example 1, runs the submit path.
        switch (mode) {
            case 0:
                companion.onCancelWithKeyboardHidden(activity, pinView, listener, view);
                break;
            default:
                companion.onSubmitClick(activity, pinView, listener, view);
                break;
        }
    }
}
