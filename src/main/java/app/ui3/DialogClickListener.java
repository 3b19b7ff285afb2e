/*
 * Click handler for dialog buttons whose behaviour is chosen by an action code. Action 0 logs a
 * bottom-sheet event on the home fragment and cancels the sheet. Action 1 dismisses the dialog
 * and, depending on an error code, opens cash deposit or customer onboarding from the OTP
 * fragment. Any other code clears an EditText and dismisses the alert dialog. The payload field
 * holds either the error code string or the EditText, depending on which constructor built the
 * listener.
 */
package app.ui3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalmevex.apblib.BaseEventFragment;
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.zalmevex.apblib.util.AppUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.cashdeposit.CashDepositFragment;
import app.insurance.OtpGenerateVerifyFragment;
import app.onboarding.MobileVerificationFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;
    public final Object payload;
    public final Fragment fragment;

    /**
     * Fixes action to 1, so payload is read as the error code string.
     */
    public DialogClickListener(OtpGenerateVerifyFragment otpGenerateVerifyFragment, Dialog dialog, String payload) {
        this.action = 1;
        this.fragment = otpGenerateVerifyFragment;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Dialog dialog = this.dialog;
        Object payload = this.payload;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                MitraHomePageFragment homeFragment = (MitraHomePageFragment) fragment;
                String eventPrefix = (String) payload;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                // The event name is the payload prefix followed by the bottom sheet's got-it
                // suffix.
                homeFragment.eventClick(eventPrefix + FirebaseEventType._BSHEET_GOT_IT_BTN);
                bottomSheetDialog.cancel();
                return;
            case 1:
                // The dialog is closed before any navigation. Codes are compared ignoring case, so
                // "LOW_BAL_ERROR" also opens cash deposit, and an unknown code only closes the
                // dialog.
                dialog.dismiss();
                String errorCode = (String) payload;
                if (errorCode.equalsIgnoreCase("low_bal_error")) {
                    CashDepositFragment cashDepositFragment = new CashDepositFragment();
                    OtpGenerateVerifyFragment.showFragment((OtpGenerateVerifyFragment) fragment, cashDepositFragment, "Cash Deposit");
                    return;
                } else if (errorCode.equalsIgnoreCase("non_sba_error")) {
                    Bundle bundle = new Bundle();
                    // The same bundle passed to putAadhaarBlockExtra is then set as the
                    // fragment's arguments.
                    MobileVerificationFragment onboardingFragment = AppUtil.putAadhaarBlockExtra("SBA", bundle, false);
                    onboardingFragment.setArguments(bundle);
                    OtpGenerateVerifyFragment.showFragment((OtpGenerateVerifyFragment) fragment, onboardingFragment, "ONBOARD CUSTOMER");
                    return;
                } else {
                    return;
                }
            default:
                EditText editText = (EditText) payload;
                AlertDialog dialog2 = (AlertDialog) dialog;
                editText.setText("");
                dialog2.dismiss();
                return;
        }
    }

    /**
     * Takes the action code from the caller. For the default branch, the dialog must be an
     * AlertDialog and the EditText is emptied on click.
     */
    public DialogClickListener(BaseEventFragment baseEventFragment, EditText editText, Dialog dialog, int i) {
        this.action = i;
        this.fragment = baseEventFragment;
        this.payload = editText;
        this.dialog = dialog;
    }
}
