/*
 * Dialog button listener for MerchantMobileNumberFragment whose mode picks the outcome of a click.
 * Every mode dismisses the dialog, and a few modes also close the host's activity.
 */
package app.onboarding2;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class GenericDialogListener implements DialogInterface.OnClickListener {
    public final int mode;public final MerchantMobileNumberFragment host;

    public GenericDialogListener(MerchantMobileNumberFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Fragment fragment = host;
        // Modes 3, 10, 11, 12, 19 and 20 dismiss the dialog and finish the activity. Every other
        // value, including unlisted numbers, only dismisses it.
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 21:
            case 22:
            default:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                fragment.requireActivity().finish();
                return;
            case 10:
                dialog.dismiss();
                fragment.requireActivity().finish();
                return;
            case 19:
                dialog.dismiss();
                fragment.requireActivity().finish();
                return;
            case 11:
            case 12:
                dialog.dismiss();
                fragment.requireActivity().finish();
                return;
            case 20:
                dialog.dismiss();
                // Only this mode uses getActivity instead of requireActivity, so it does not throw
                // IllegalStateException when the fragment is detached.
                fragment.getActivity().finish();
                return;
        }
    }
}
