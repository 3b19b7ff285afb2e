/*
 * Shows a check indicator only when an input has exactly its expected length. Mode 0 shows
 * cardNumberCheck at 16 characters, and any other mode shows mobileNumberCheck at 10; otherwise
 * the indicator is GONE.
 */
package app.debitcard.ui2

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class InputLengthWatcher(val fragment: WelcomeKitFragment, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Does nothing
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Does nothing
    }

    override fun afterTextChanged(s: Editable) {
        when (mode) {
            // With 15 or 17 characters the indicator is hidden, so only an exact match shows it.
            // The !! throws if the fragment's binding is null when the text changes.
            0 -> { fragment.binding!!.cardNumberCheck.visibility = if (s.length != 16) View.GONE else View.VISIBLE}
            else -> { fragment.binding!!.mobileNumberCheck.visibility = if (s.length != 10) View.GONE else View.VISIBLE}
        }
    }
}
