/*
 * Text watcher for GarroRoCodeFragment with the same rules as the EnquireVpaFragment watcher. Mode
 * 0 clears the OTP error and releases focus at 6 characters, and other modes keep the "+91 "
 * mobile prefix and release focus at 14 characters.
 */
package app.onboarding2;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import app.bridge3.AppUtil;

public final class PhoneTextWatcher implements TextWatcher {
    public final int mode;public final GarroRoCodeFragment host;

    public PhoneTextWatcher(GarroRoCodeFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            // Typing in the OTP field clears any error shown on its layout.
            case 0:
                GarroRoCodeFragment host = this.host;
                host.otpLayout.setErrorEnabled(false);
                host.otpLayout.setError("");
                return;
            default:
                host = this.host;
                host.mobileNumberLayout.setErrorEnabled(false);
                host.mobileNumberLayout.setError("");
                String string = host.mobileNumberInput.getText().toString();
                // Clearing back to the bare prefix empties the field, so an untouched field never
                // shows a lone "+91 ".
                if (string.equalsIgnoreCase("+91 ")) {
                    host.mobileNumberInput.setText("");
                } else if (!string.startsWith("+91 ") && string.length() > 0) {
                    host.mobileNumberInput.setText("+91 " + s.toString());
                    Selection.setSelection(host.mobileNumberInput.getText(), host.mobileNumberInput.getText().length());
                }
                // 14 characters means "+91 " plus ten digits, at which point the field gives up
                // focus and the keyboard closes.
                if (s.length() == 14) {
                    host.mobileNumberInput.clearFocus();
                    AppUtil.hideKeyboard(host.getActivity(), host.mobileNumberInput);
                }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // Six OTP characters mark the code as complete, so focus and the keyboard are
                // released.
                if (s.length() == 6) {
                    GarroRoCodeFragment host = this.host;
                    host.otpInput.clearFocus();
                    AppUtil.hideKeyboard(host.getActivity(), host.otpInput);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
