/*
 * Confirmation-dialog callback that closes the hosting activity of a MerchantMobileNumberFragment
 * when OK is pressed.
 */
package app.onboarding2;

import app.dbt.ActionCountDownTimer;
import com.ralbevex.onboarding.utils.OkDialogClickListener;

public final class FinishOkListener implements OkDialogClickListener {
    public final MerchantMobileNumberFragment host;

    public FinishOkListener(MerchantMobileNumberFragment host) {
        this.host = host;
    }

    @Override
    public final void okClicked() {
        ActionCountDownTimer actionCountDownTimer = MerchantMobileNumberFragment.otpTimer;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // OK is pressed.
        host.requireActivity().finish();
    }
}
