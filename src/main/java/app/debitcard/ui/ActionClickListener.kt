/*
 * Handles taps on the debit card detail screen, with variant choosing the action. Variants 0 and 1
 * open a fixed page in a web view from the fragment's activity; any other value unlocks the
 * alternate number field for typing.
 */
package app.debitcard.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import webutils.WebUtils

class ActionClickListener(
    @JvmField val fragment: DebitCardDetailFragment,
    @JvmField val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                WebUtils.openWebViewCompat(fragment.requireActivity(), "https://www.payments.example/bank/static/terms-conditions-debit-card")
                return
            }
            1 -> {
                WebUtils.openWebViewCompat(fragment.requireActivity(), "https://www.payments.example/bank/bankoffers/faq-debit-card/index.html")
                return
            }
            else -> {
                // binding!! throws if the fragment's binding is null. The field is enabled and
                // made focusable first because requestFocus has no effect on a view that cannot
                // take focus.
                val editText = fragment.binding!!.editTextAlternateNumber
                editText.isEnabled = true
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                val alternateNumberField = fragment.binding!!.editTextAlternateNumber
                alternateNumberField.requestFocus()
                // The input method service is then asked to show the keyboard for the field that
                // now holds focus.
                val inputMethodManager = fragment.requireContext().getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(alternateNumberField, InputMethodManager.SHOW_IMPLICIT)
                return
            }
        }
    }
}
