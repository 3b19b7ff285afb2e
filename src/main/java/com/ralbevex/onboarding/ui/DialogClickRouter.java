package com.ralbevex.onboarding.ui;

import android.content.DialogInterface;

/**
 * switching_field fixes the target's type: 0 GstBusinessDetailsFragment, 1 GarroRoActivity,
 * otherwise OnBoardingActivity. A mismatch throws ClassCastException only when the button is
 * pressed.
 */
public final class DialogClickRouter implements DialogInterface.OnClickListener {
    public final Object target;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public DialogClickRouter(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                GstBusinessDetailsFragment.onFailureDialogClick((GstBusinessDetailsFragment) this.target, dialogInterface, i);
                return;
            case 1:
                GarroRoActivity.onSettingsDialogClick((GarroRoActivity) this.target, dialogInterface, i);
                return;
            default:
                OnBoardingActivity.finishAndExit((OnBoardingActivity) this.target, dialogInterface, i);
                return;
        }
    }
}
