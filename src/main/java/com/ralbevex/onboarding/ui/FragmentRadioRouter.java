/*
 * Radio group listener that forwards a checked change, with the group and the new checked button
 * id, to a BankDetailFragment handler for 0 or a PersonalDetailFragment handler otherwise.
 */
package com.ralbevex.onboarding.ui;

import android.widget.RadioGroup;

public final class FragmentRadioRouter implements RadioGroup.OnCheckedChangeListener {
    /**
     * Typed as the shared base class and cast down per branch, so the wrong subclass fails only
     * when the selection changes.
     */
    public final BaseOnBoardingFragment fragment;
    // Chooses the handler that the callback is forwarded to.
    public final int switching_field;

    public FragmentRadioRouter(BaseOnBoardingFragment baseOnBoardingFragment, int i) {
        this.switching_field = i;
        this.fragment = baseOnBoardingFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.switching_field) {
            case 0:
                BankDetailFragment.onAccountTypeChecked((BankDetailFragment) this.fragment, radioGroup, i);
                return;
            default:
                PersonalDetailFragment.onAadhaarModeChecked((PersonalDetailFragment) this.fragment, radioGroup, i);
                return;
        }
    }
}
