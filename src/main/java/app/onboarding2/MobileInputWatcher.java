/*
 * Reacts to typing in MerchantMobileNumberFragment. Mode 0 watches the mobile number field: it
 * shows the prefix view while the field has text and drops focus and the keyboard when the text
 * reaches 10 characters. Any other mode watches the OTP field and drops focus and the keyboard
 * when it becomes empty.
 */
package app.onboarding2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.bridge3.AppUtil;

public final class MobileInputWatcher implements TextWatcher {

    public final MerchantMobileNumberFragment owner;
    public final int mode;

    public MobileInputWatcher(MerchantMobileNumberFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i10, int i11) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i10, int i11) {
        int mode = this.mode;
        MerchantMobileNumberFragment owner = this.owner;
        switch (mode) {
            case 0:
                if (charSequence.length() == 0) {
                    owner.prefixView.setVisibility(View.GONE);
                } else {
                    owner.prefixView.setVisibility(View.VISIBLE);
                }
                // Only a length of exactly 10 triggers this, so an eleventh character does not.
                // Deleting back down to 10 triggers it again.
                if (charSequence.length() == 10) {
                    owner.mobileNumberField.clearFocus();
                    AppUtil.hideKeyboard(owner.getActivity(), owner.mobileNumberField);
                    return;
                }
                return;
            default:
                // Clearing the OTP field, for example by deleting its last digit, closes the
                // keyboard.
                if (charSequence.length() == 0) {
                    owner.otpField.clearFocus();
                    AppUtil.hideKeyboard(owner.getActivity(), owner.otpField);
                    return;
                }
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
