/*
 * Reacts to typing on MobileVerificationFragment. Mode 0 compares the entered number with
 * owner.customerId to set otpSent and the OTP view state. Other modes show the submit button only
 * when otpSent is true and six non-space characters are entered, hiding the keyboard at that
 * point.
 */
package app.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class FieldWatcher implements TextWatcher {
  public final int mode;
  public final MobileVerificationFragment owner;

  public FieldWatcher(MobileVerificationFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    switch (this.mode) {
      case 0:
        if (this.owner.customerId != null) {
          // A 10-character entry equal to customerId, ignoring case, sets otpSent and enables the
          // OTP view. Otherwise the view is disabled, and otpSent is cleared only when the text
          // differs from customerId. Nothing runs here while customerId is null.
          if (sequence.length() == 10 && this.owner.customerId.equalsIgnoreCase(sequence.toString())) {
            this.owner.otpSent = true;
            this.owner.setOtpViewState(true);
          } else {
            this.owner.setOtpViewState(false);
            if (!this.owner.customerId.equalsIgnoreCase(sequence.toString())) {
              this.owner.otpSent = false;
            }
          }
        }
        break;
      default:
        if (this.owner.otpSent && sequence.toString().trim().length() == 6) {
          this.owner.rootView.findViewById(R.id.btn_onboard_submit).setVisibility(View.VISIBLE);
          AppUtil.hideKeyboardFromActivity(this.owner.getActivity());
        } else {
          this.owner.rootView.findViewById(R.id.btn_onboard_submit).setVisibility(View.GONE);
        }
    }
  }
}
