/*
 * Handles a button press on an alert dialog shown by MerchantConfirmationFragment. Every mode
 * dismisses the dialog, and every mode except 3 also finishes the fragment's host activity. The
 * fragment passes a different mode for each outcome branch, so one class serves all its result
 * dialogs. The fragment uses modes 0 to 15, and 15 falls to the default branch.
 */
package app.onboarding2;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    /**
     * The fragment whose activity is closed; it is kept so the dialog callback can reach it later.
     */
    public final MerchantConfirmationFragment owner;
    /**
     * Picks the branch in onClick. Most values behave the same, so the number mainly records which
     * result produced the dialog.
     */
    public final int mode;

    public ConfirmDialogListener(MerchantConfirmationFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        MerchantConfirmationFragment owner = this.owner;
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 1:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 2:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            // Mode 3 is the only case that leaves the activity running. The fragment uses it for
            // an ONB030 enquiry result without an error list, so the user stays on the
            // confirmation screen.
            case 3:
                dialogInterface.dismiss();
                break;
            case 4:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 5:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 6:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 7:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 8:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 9:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 10:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 11:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 12:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 13:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            case 14:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
            // Mode 15, which the fragment sends for ONB011 results, and any unlisted value land
            // here and close the activity like the numbered cases.
            default:
                dialogInterface.dismiss();
                MerchantConfirmationFragment.finishActivity(owner);
                break;
        }
    }
}
