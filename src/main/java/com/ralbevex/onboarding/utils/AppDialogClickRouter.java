/*
 * Dialog listener whose stored target changes type with the route: 0 treats it as a Context for
 * the app-settings handler, any other value as a String for the GST shop-name consent handler.
 */
package com.ralbevex.onboarding.utils;

import android.content.Context;
import android.content.DialogInterface;

public final class AppDialogClickRouter implements DialogInterface.OnClickListener {
    /**
     * A mismatched type throws ClassCastException only when the dialog button is pressed.
     */
    public final Object target;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public AppDialogClickRouter(Object obj, int i) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.switching_field) {
            case 0:
                AppUtils.onAppSettingsClicked((Context) this.target, dialogInterface, i);
                return;
            default:
                GstInputVerification.onShopNameConsentAccepted((String) this.target, dialogInterface, i);
                return;
        }
    }
}
