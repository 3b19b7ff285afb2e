/*
 * Text watcher that enables or disables AftRegistrationFragment's proceed buttons as text changes.
 * Kind 0 handles a 12-character entry, and any other kind checks a 10-character mobile number
 * against the owner's known numbers. Only onTextChanged acts.
 */
package app.beneficiary2

import android.text.Editable
import android.text.TextWatcher

class MobileNumberWatcher(val owner: AftRegistrationFragment, val kind: Int) :
    TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (kind) {
            0 -> {
                // A null p0 throws here; exactly 12 characters enables proceedBttnOne, and every
                // edit clears the input's error.
                if (p0!!.length == 12)
                    owner.enableView(owner.proceedBttnOne)
                else
                    owner.disableView(owner.proceedBttnOne)
                owner.aadhaarInput.isErrorEnabled = false
                owner.aadhaarInput.error = null
            }
            else -> {
                // A null p0 counts as not 10 long. At 10 characters the text must equal sbaMobile
                // or customerId; e.g. a 10-digit number matching neither disables proceed and
                // shows the mismatch error, while any other length disables proceed and clears the
                // error.
                if (p0?.length == 10) {
                    if (p0.toString() == owner.sbaMobile || p0.toString() == owner.customerId) {
                        owner.enableView(owner.proceedBttnTwo)
                    } else {
                        owner.disableView(owner.proceedBttnTwo)
                        owner.aadhaarMobileInput.isErrorEnabled = true
                        owner.aadhaarMobileInput.error =
                            "Number entered does not match with SBA or alternate number"
                    }
                } else {
                    owner.disableView(owner.proceedBttnTwo)
                    owner.aadhaarMobileInput.isErrorEnabled = false
                    owner.aadhaarMobileInput.error = null

                }

            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }
}
