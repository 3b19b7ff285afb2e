/*
 * Handles button presses on the register-device dialogs by sending the dialog and the pressed
 * button index to one of two static fragment handlers, chosen by a code fixed at construction.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice;

import android.content.DialogInterface;

/**
 * Dialog click listener for {@link MAtmRegisterDeviceFragment}
 */

public final class RegisterDeviceDialogClickListener implements DialogInterface.OnClickListener {

    public final MAtmRegisterDeviceFragment fragment;

    public final int actionType;

    public RegisterDeviceDialogClickListener(MAtmRegisterDeviceFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 0 is for the terms-decline dialog's OK. Every other value goes to the home dialog's
        // OK handler, and `which` is passed through unchanged.
        switch (actionType) {
            case 0: {
                MAtmRegisterDeviceFragment.onTermsDeclineDialogOk(fragment, dialog, which);
                break;
            }
            default: {
                MAtmRegisterDeviceFragment.onHomeDialogOkClicked(fragment, dialog, which);
                break;
            }
        }
    }
}
