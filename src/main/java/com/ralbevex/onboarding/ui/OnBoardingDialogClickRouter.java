/*
 * Dialog button listener with no stored target that forwards the dialog and the clicked button or
 * item index to one of four static handlers on OnBoardingActivity, PanDetailsFragment or
 * ShopPhotosFragment.
 */
package com.ralbevex.onboarding.ui;

import android.content.DialogInterface;

public final class OnBoardingDialogClickRouter implements DialogInterface.OnClickListener {
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public OnBoardingDialogClickRouter(int i) {
        this.switching_field = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                OnBoardingActivity.dismissNetworkDialog(dialogInterface, i);
                return;
            case 1:
                PanDetailsFragment.onCancelDialogClick(dialogInterface, i);
                return;
            case 2:
                ShopPhotosFragment.dismissDialog(dialogInterface, i);
                return;
            // Case 2 and this default both go to ShopPhotosFragment but to different methods;
            // values above 2 or below 0 end up here.
            default:
                ShopPhotosFragment.dismissDialogOnClick(dialogInterface, i);
                return;
        }
    }
}
