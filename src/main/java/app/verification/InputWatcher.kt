/*
 * Hides the keyboard when one of the fragment's two secure inputs reaches a set state. Mode 0
 * watches secondaryInput at exactly ten characters; any other mode watches actionText when it
 * becomes empty.
 */
package app.verification

import android.text.Editable
import android.text.TextWatcher
import app.bridge3.AppUtil
import com.garnerex.retailer.core.secureView.SecureInputView

class InputWatcher(private val owner: SoundboxVerificationFragment, private val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (mode == 0) {
            // Only an exact length of 10 acts; an eleventh character or deleting back to nine does
            // nothing.
            if (s.length != 10) {
                return;
            }
            (owner.binding!!.secondaryInput as SecureInputView).clearFocus();
            AppUtil.hideKeyboard(owner.activity!!, owner.binding!!.secondaryInput as SecureInputView);
        } else {
            // Clearing the field drops focus and hides the keyboard.
            if (s.length == 0) {
                (owner.binding!!.actionText as SecureInputView).clearFocus()
                AppUtil.hideKeyboard(owner.activity!!, owner.binding!!.actionText as SecureInputView)
            }
        }

    }

    override fun afterTextChanged(s: Editable) {
    }
}
