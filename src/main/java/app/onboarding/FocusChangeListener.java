/*
 * Focus handler whose target is cast by mode, to a MobileVerificationFragment in mode 0 and to an
 * AmountEditor otherwise.
 */
package app.onboarding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridelor.merchant.R;
import widget.AmountEditor;
import com.zalmevex.apblib.util.AppUtils2;

public final class FocusChangeListener implements View.OnFocusChangeListener {
  public final int mode;
  public final Object target;

  public FocusChangeListener(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    Object target = this.target;
    switch (this.mode) {
      case 0:
        if (!hasFocus) {
          MobileVerificationFragment fragment = (MobileVerificationFragment) target;
          // On losing focus, a number that already had an OTP sent and still equals customerId is
          // locked against clicks, long clicks and edits. The submit button then follows
          // otpVerified.
          if (fragment.otpSent && AppUtils2.getInputText(fragment.mobileLayout).equalsIgnoreCase(fragment.customerId)) {
            View editText = fragment.mobileLayout.getEditText();
            editText.setClickable(false);
            editText.setLongClickable(false);
            editText.setEnabled(false);
            if (fragment.otpVerified) {
              fragment.rootView.findViewById(R.id.btn_onboard_submit).setVisibility(View.VISIBLE);
            } else {
              fragment.rootView.findViewById(R.id.btn_onboard_submit).setVisibility(View.GONE);
            }
          }
        }
        break;
      default:
        // Selecting everything on focus lets the first keystroke replace the whole amount.
        if (hasFocus) {
          ((AmountEditor) target).editText.selectAll();
        } else {
          AmountEditor editor = (AmountEditor) target;
          // On leaving, the selection collapses to the start. The typed text is then parsed and
          // written back through setAmount, or the amount is cleared when the text is empty.
          editor.editText.setSelection(0, 0);
          String text = String.valueOf(((TextView) view).getText());
          if (TextUtils.isEmpty(text)) {
            editor.clearAmount();
          } else {
            editor.setAmount(editor.parseAmount(text), true);
          }
        }
    }
  }
}
