/*
 * Watches two text fields of the send-money detail screen, choosing its behaviour by action.
 * Action 0 watches the PIN and enables both send buttons once at least four characters are
 * present. Any other action reacts to every change in its field by resetting the charge step. It
 * hides the charges, disables both send buttons, re-enables get-charges, and clears and hides the
 * PIN input.
 */
package app.beneficiary2

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PinTextWatcher(val host: SendMoneyDetailFragment, val action: Int): TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        return Unit
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        return Unit
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when(action) {
            0 -> {
                // The length counts any characters, so "123" disables both buttons and "1234"
                // enables them; the text is assumed non-null here.
                if (p0!!.length < 4) {
                    host.disableButton(host.bioMetricBttn)
                    host.disableButton(host.sendMoneyBttn)
                } else {
                    host.enableButton(host.bioMetricBttn)
                    host.enableButton(host.sendMoneyBttn)
                }
            }
            else -> {
                host.chargesLayout.visibility = View.GONE
                // For a user type other than "Regular DMT" the plain send button is hidden; for
                // "Regular DMT" the biometric one is hidden.
                if (host.userType != "Regular DMT") {
                    host.sendMoneyBttn.visibility = View.GONE
                } else {
                    host.bioMetricBttn.visibility = View.GONE
                }

                // Enable the get charges button
                host.enableButton(host.getChargesBttn)
                // Both send buttons are disabled whichever one stays visible, so neither can be
                // used until the PIN is entered again.
                host.disableButton(host.sendMoneyBttn)
                host.disableButton(host.bioMetricBttn)

                // Clear the PIN input field and hide the PIN layout
                val text = host.mPinInput.getText()
                if (text != null) {
                    // The Editable is cleared in place, so the existing PIN field keeps its object
                    // and its listeners.
                    text.clear()
                }
                host.mPinLayout.setVisibility(View.GONE)
            }
        }
    }

}
