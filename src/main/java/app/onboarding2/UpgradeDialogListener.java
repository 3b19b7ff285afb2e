/*
 * Dialog button listener for MerchantMobileNumberFragment that dismisses the dialog and then
 * continues onboarding for the given phone number. It either launches the flow activity or, in the
 * upgrade flow, starts an upgrade request in the background.
 */
package app.onboarding2;

import android.content.DialogInterface;

import app.bridge3.ExecutorHolder;
import app.dbt.ActionCountDownTimer;
import app.onboarding3.InitiateUpgradeTask;

public final class UpgradeDialogListener implements DialogInterface.OnClickListener {
    public final int mode;public final MerchantMobileNumberFragment host;public final String phoneNumber;

    public UpgradeDialogListener(MerchantMobileNumberFragment host, String phoneNumber, int mode) {
        this.mode = mode;
        this.host = host;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = phoneNumber;
        MerchantMobileNumberFragment merchantMobileNumberFragment = host;
        switch (mode) {
            // Mode 0 always launches the flow activity with the phone number passed to the
            // constructor.
            case 0:
                dialogInterface.dismiss();
                ActionCountDownTimer actionCountDownTimer = MerchantMobileNumberFragment.otpTimer;
                merchantMobileNumberFragment.launchFlowActivity(str);
                return;
            default:
                dialogInterface.dismiss();
                String string = merchantMobileNumberFragment.flowIdentifier;
                // flowIdentifier must be non-null here. A case-insensitive "UPGRADE" sends the
                // fragment's own mobileNumber to the upgrade task instead of the constructor's
                // phone number.
                if (string.equalsIgnoreCase("UPGRADE")) {
                    // The task runs on the shared executor, so this click returns right away
                    // without waiting for the upgrade.
                    ExecutorHolder.executor.submit(new InitiateUpgradeTask(null, merchantMobileNumberFragment.mobileNumber));
                    return;
                } else {
                    merchantMobileNumberFragment.launchFlowActivity(str);
                    return;
                }
        }
    }
}
