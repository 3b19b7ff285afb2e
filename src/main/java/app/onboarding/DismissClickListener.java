/*
 * Dialog button handler for AadhaarOnboardFragment: mode 0 only closes the dialog, and any other
 * mode closes it and then calls navigateToNextStep.
 */
package app.onboarding;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final AadhaarOnboardFragment fragment;
    public final int mode;

    public DismissClickListener(AadhaarOnboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                dialogInterface.dismiss(); break;
            }
            default: {
                // The dialog is dismissed first and the step changes afterwards.
                dialogInterface.dismiss();
                int defaultIndex = AadhaarOnboardFragment.DEFAULT_INDEX;
                this.fragment.navigateToNextStep();
            }
        }
    }

}
