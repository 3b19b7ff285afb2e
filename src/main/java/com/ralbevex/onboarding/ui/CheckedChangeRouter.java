/*
 * Checkbox listener that holds no target and forwards each checked-state change, with the button
 * and its new state, to one of four static handlers on BankDetailFragment or
 * PersonalDetailFragment, chosen by the int fixed at construction.
 */
package com.ralbevex.onboarding.ui;

import android.widget.CompoundButton;

public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public CheckedChangeRouter(int i) {
        this.switching_field = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.switching_field) {
            case 0:
                BankDetailFragment.onConsentTermsChecked(compoundButton, z);
                return;
            case 1:
                BankDetailFragment.onConsentDisabilityChecked(compoundButton, z);
                return;
            case 2:
                PersonalDetailFragment.onOtpConsentChanged(compoundButton, z);
                return;
            // Values 3 and up, and any negative value, all reach this branch.
            default:
                PersonalDetailFragment.onDisabilityConsentChanged(compoundButton, z);
                return;
        }
    }
}
