/*
 * Watches two inputs of KuaOnboardFragment, chosen by mode. Mode 0 clears aadhaarLayout's error on
 * every change. After each edit it stops the fingerprint image's animation, resets the image to
 * the scan icon and switches it to the glow icon at exactly 12 characters. Other modes clear
 * panLayout's error on every change and set an error again when a 10-character value fails
 * AppUtil.isValidPan.
 */
package app.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class FieldTextWatcher implements TextWatcher {
  public final int mode;
  public final KuaOnboardFragment owner;

  public FieldTextWatcher(KuaOnboardFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    KuaOnboardFragment owner = this.owner;
    switch (this.mode) {
      case 0: {
        String text = editable.toString();
        int defaultInt = KuaOnboardFragment.DEFAULT_INT;
        // Resetting before the length test means deleting a digit from a full entry removes the
        // glow again.
        owner.rootView.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print).clearAnimation();
        ((ImageView) owner.rootView.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print)).setImageResource(R.drawable.ic_thumb_scan);
        ((ImageView) owner.rootView.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print)).setImageResource(R.drawable.ic_thumb_scan);
        // A complete 12-digit number lights up the fingerprint prompt
        if (text.length() == 12) {
          ((ImageView) owner.rootView.findViewById(R.id.imgv_frag_onboard_kuapan_finger_print)).setImageResource(R.drawable.ic_glow);
        }
        break;
      }
      default: {
        String text = editable.toString();
        // Only a full 10-character entry is checked, so partial input raises no error while
        // typing.
        if (text.length() == 10 && !AppUtil.isValidPan(text)) {
          owner.panLayout.setErrorEnabled(true);
          owner.panLayout.setError("invalid PAN format");
        }
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    KuaOnboardFragment owner = this.owner;
    switch (this.mode) {
      case 0:
        // onTextChanged runs before afterTextChanged, so each keystroke first clears the error and
        // the later callback may set it again.
        owner.aadhaarLayout.setErrorEnabled(false);
        owner.aadhaarLayout.setError(null);
        break;
      default:
        owner.panLayout.setError("");
        owner.panLayout.setErrorEnabled(false);
    }
  }
}
