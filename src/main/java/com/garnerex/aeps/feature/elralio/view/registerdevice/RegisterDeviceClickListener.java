/*
 * Sends each click to one of nine static handlers on the register-device fragment, chosen by an
 * action code given at construction. The fragment and the code are final, so a given listener
 * always calls the same handler and passes on the clicked view.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice;

import android.view.View;

/**
 * View click listener for {@link MAtmRegisterDeviceFragment}
 */

@SuppressWarnings("ALL")
public final class RegisterDeviceClickListener implements View.OnClickListener {

    public final MAtmRegisterDeviceFragment fragment;

    /**
     * Codes 0 to 8 cover the terms, OTP, done, proceed and activate actions. The switch below maps
     * them in that order.
     */
    public final int actionType;

    public RegisterDeviceClickListener(MAtmRegisterDeviceFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 to 7 each map to one handler. Any other value, including 8, negatives and
        // out-of-range numbers, falls through to the activate handler.
        switch (actionType) {
            case 0: {
                MAtmRegisterDeviceFragment.onTermsAgreeClicked(fragment, v);
                break;
            }
            case 1: {
                MAtmRegisterDeviceFragment.onTermsDeclined(fragment, v);
                break;
            }
            case 2: {
                MAtmRegisterDeviceFragment.onTermsCrossClicked(fragment, v);
                break;
            }
            case 3: {
                MAtmRegisterDeviceFragment.onShowTermsClicked(fragment, v);
                break;
            }
            case 4: {
                MAtmRegisterDeviceFragment.onSendOtpClicked(fragment, v);
                break;
            }
            case 5: {
                MAtmRegisterDeviceFragment.onResendOtpClicked(fragment, v);
                break;
            }
            case 6: {
                MAtmRegisterDeviceFragment.onDoneClicked(fragment, v);
                break;
            }
            case 7: {
                MAtmRegisterDeviceFragment.onProceedClicked(fragment, v);
                break;
            }
            default: {
                MAtmRegisterDeviceFragment.onActivateClicked(fragment, v);
                break;
            }
        }
    }
}
