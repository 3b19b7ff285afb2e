/*
 * Text watcher that updates a NewKycFragment's buttons, views and state as text changes, with kind
 * choosing one of two behaviours. Kind 0 checks for a 12-character entry, and any other kind
 * handles a reference field that must reach 4 characters. Only onTextChanged does any work.
 */
package app.beneficiary2

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class AadhaarNumberWatcher(val owner: NewKycFragment, val kind: Int) :
    TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (kind) {
            0 -> {
                // p0 is asserted non-null, so a null sequence throws; exactly 12 characters
                // enables proceed, while 11 or 13 disables it.
                if (p0!!.length == 12)
                    owner.enableView(owner.proceedBttn)
                else
                    owner.disableView(owner.proceedBttn)
                // Any edit clears an error shown earlier on this input.
                owner.aadhaarNumberInput.isErrorEnabled = false
                owner.aadhaarNumberInput.error = null
            }
            else -> {
                owner.proceedKycBttn.visibility = View.VISIBLE
                owner.aadhaarConsentCheckBox.isEnabled = true
                owner.authContainer.visibility = View.GONE
                owner.biotAuthTv.visibility = View.GONE
                // Every edit first resets the auth views; e.g. "abc" (3 chars) marks the entry
                // unverified, while "abcd" stores the text as kycReference, yet proceed is enabled
                // only while isAuthInProgress is true.
                if (p0!!.length < 4) {
                    owner.isVerified = false
                    owner.disableView(owner.proceedKycBttn)
                } else {
                    owner.isVerified = true
                    owner.kycReference = p0.toString()
                    if (owner.isAuthInProgress) {
                        owner.enableView(owner.proceedKycBttn)
                    } else {
                        owner.disableView(owner.proceedKycBttn)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }
}
