/*
 * Checks text typed into a visit fragment's fields and updates that fragment's binding errors and
 * enabled states, using the type code passed at construction to pick the rules. Only onTextChanged
 * does any work, so the checks run on every edit. Types 2 and 3 share one rule: the first
 * character must be neither a digit nor one of AppUtils2.specialChars. They differ only in which
 * view shows the error and in its message.
 */
package app.galvaza.visitor

import android.text.Editable
import android.text.TextWatcher
import app.retailer.util.AppUtils2
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R

class InputValidationWatcher(private val fragment: GalvaZaVisitFragment, private val type: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            0 -> {
                AppUtil.isAlphabeticallySorted(s.toString())
                // Emptying the field disables contentView but leaves any scrollView error as it
                // was.
                if (s.toString().isNotEmpty()) { fragment.binding.scrollView.error = null; fragment.binding.contentView.isEnabled = true }
                else fragment.binding.contentView.isEnabled = false
            }
            1 -> {
                if (s.toString().isNotEmpty()) {
                    fragment.binding.contentView.error = null;
                }
                else{
                    fragment.binding.contentView.error = ""
                }
            }
            2 -> {
                // Text that becomes empty skips this block, so the enabled states and error set
                // for the last non-empty text stay in place.
                if(!s.isNullOrEmpty() && s.isNotEmpty() && s.length >= 1){
                    val firstLetter = s.toString()[0]
                    // For a single character, toIntOrNull is non-null only for a digit. For
                    // example, "7abc" is rejected while "a7" passes, because only the first
                    // character is checked.
                    if (s.toString().isNotEmpty() && !firstLetter.toString().toIntOrNull().let { it != null } && !AppUtils2.specialChars.contains(firstLetter.toString())) {
                        fragment.binding.secondaryInput.error = null
                        fragment.binding.cardView.error = null
                        fragment.binding.secondaryInput.isEnabled = true
                        fragment.binding.primaryButton.isEnabled = true
                    }
                    else{
                        fragment.binding.secondaryInput.isEnabled = false
                        fragment.binding.primaryButton.isEnabled = false
                        fragment.binding.cardView.error = fragment.getString(R.string.empty_empo_id)
                    }
                }
            }
            3 -> {
                if(!s.isNullOrEmpty() && s.isNotEmpty() && s.length >= 1){
                    val firstLetter = s.toString()[0]
                    if (s.toString().isNotEmpty() && !firstLetter.toString().toIntOrNull().let { it != null } && !AppUtils2.specialChars.contains(firstLetter.toString())) {
                        fragment.binding.secondaryInput.error = null
                        fragment.binding.titleText.error = null
                        fragment.binding.secondaryInput.isEnabled = true
                        fragment.binding.primaryButton.isEnabled = true
                    }
                    else{
                        fragment.binding.secondaryInput.isEnabled = false
                        fragment.binding.primaryButton.isEnabled = false
                        // The rule is the same as type 2, but the error goes on titleText with a
                        // different message.
                        fragment.binding.titleText.error = fragment.getString(R.string.empty_specify)
                    }
                }
            }
            else -> {
                // Other types only clear secondaryInput's error. They never set one and never
                // change enabled states.
                if (s.toString().isNotEmpty()){
                    fragment.binding.secondaryInput.error = null
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
