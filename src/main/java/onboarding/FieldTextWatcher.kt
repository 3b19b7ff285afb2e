/*
 * Clears and sets input errors on the Aadhaar and PAN fields of the retailer onboarding fragment,
 * with kind choosing which field an instance watches. Any edit clears the field's error in
 * onTextChanged. For PAN, afterTextChanged then runs and can raise the error again, so a warning
 * shows only once ten characters are typed and they fail the format check.
 */
package onboarding

import android.text.Editable
import android.text.TextWatcher
import com.zalmevex.apblib.util.AppUtil

internal class FieldTextWatcher(
    private val fragment: RetailerOnboardKuaFragment,
    private val kind: Int
) : TextWatcher {
    override fun afterTextChanged(input: Editable?) {
        when (kind) {
            0 -> {
            }
            1 -> {
                val text = input.toString()
                // Shorter input is never flagged, so nine characters typed so far show no error.
                if (text.length == 10 && !AppUtil.isValidPan(text)) {
                    fragment.binding.panInputLayout.isErrorEnabled = true
                    fragment.binding.panInputLayout.error = "invalid PAN format"
                }
            }
        }
    }

    override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0, 1 -> {
            }
        }
    }

    override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                fragment.binding.aadhaarInputLayout.isErrorEnabled = false
                fragment.binding.aadhaarInputLayout.error = null
            }
            1 -> {
                fragment.binding.panInputLayout.error = ""
                fragment.binding.panInputLayout.isErrorEnabled = false
            }
            else -> {
                fragment.binding.aadhaarInputLayout.isErrorEnabled = false
                fragment.binding.aadhaarInputLayout.error = null
            }
        }
    }
}
