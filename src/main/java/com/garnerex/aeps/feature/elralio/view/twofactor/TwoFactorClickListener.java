package com.garnerex.aeps.feature.elralio.view.twofactor;

import android.view.View;

/**
 * View click listener for {@link MAtmTwoFactorAuthFragment}
 */

@SuppressWarnings("ALL")
public final class TwoFactorClickListener implements View.OnClickListener {

    public final MAtmTwoFactorAuthFragment fragment;

    public final int actionType;

    public TwoFactorClickListener(MAtmTwoFactorAuthFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // actionType 0 sends the OTP and 1 resends it. Any other value runs OTP verification, so a
        // new action needs a case before default.
        switch (actionType) {
            case 0: {
                MAtmTwoFactorAuthFragment.onSendOtpClick(fragment, v);
                break;
            }
            case 1: {
                MAtmTwoFactorAuthFragment.onResendOtpClick(fragment, v);
                break;
            }
            default: {
                MAtmTwoFactorAuthFragment.onVerifyOtpClick(fragment, v);
                break;
            }
        }
    }
}
