/*
 * Text watcher for EnquireVpaFragment. Mode 0 watches the OTP input, and every other mode watches
 * the mobile number input, keeping its "+91 " prefix and clearing field errors as the user types.
 */
package app.onboarding2;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import app.bridge3.AppUtil;

public final class OtpTextWatcher implements TextWatcher {
    public final int mode;public final EnquireVpaFragment host;

    public OtpTextWatcher(EnquireVpaFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            // Any edit to the OTP clears its error, so a previous failure message goes away as
            // soon as the user types.
            case 0:
                EnquireVpaFragment host = this.host;
                host.otpLayout.setErrorEnabled(false);
                host.otpLayout.setError("");
                return;
            default:
                host = this.host;
                host.mobileLayout.setErrorEnabled(false);
                host.mobileLayout.setError("");
                String string = host.mobileNumberInput.getText().toString();
                // A field reduced to just the prefix is emptied. For example, deleting the last
                // digit of "+91 9" leaves "+91 ", which becomes "".
                if (string.equalsIgnoreCase("+91 ")) {
                    host.mobileNumberInput.setText("");
                } else if (!string.startsWith("+91 ") && string.length() > 0) {
                    host.mobileNumberInput.setText("+91 " + s.toString());
                    Selection.setSelection(host.mobileNumberInput.getText(), host.mobileNumberInput.getText().length());
                }
                // 14 characters is the 4-character "+91 " prefix plus 10 digits. A complete number
                // drops focus and hides the keyboard.
                if (s.length() == 14) {
                    host.mobileNumberInput.clearFocus();
                    AppUtil.hideKeyboard(host.getActivity(), host.mobileNumberInput);
                }
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // A 6-character OTP is treated as complete, so focus and the keyboard are
                // released.
                if (s.length() == 6) {
                    EnquireVpaFragment host = this.host;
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
