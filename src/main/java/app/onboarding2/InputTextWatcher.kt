/*
 * Filters the fragment's subcategory list as the text reaches the threshold length. It clears the
 * category field when an edit takes the text from at or above the threshold to below it.
 */
package app.onboarding2

import android.text.Editable
import android.text.TextWatcher
import com.garnerex.retailer.core.secureView.SecureInputView

class InputTextWatcher(private val state: VerifyShopDetailsFragment) : TextWatcher {
    private var lengthBefore: Int = 0

    override fun beforeTextChanged(inputChar: CharSequence, start: Int, count: Int, after: Int) {
        lengthBefore = inputChar.length
    }

    override fun onTextChanged(inputChar: CharSequence, start: Int, before: Int, count: Int) {
        if (inputChar.isNotEmpty() && inputChar.length >= state.thresholdSubcategory) {
            // Text containing both '[' and ']' is not passed to the filter.
            if(inputChar.contains("[") && inputChar.contains("]")) {
                return
            }
            state.subCategoryAdapter?.filter?.filter(inputChar)
        }
    }

    override fun afterTextChanged(inputText: Editable) {
        val length = inputText.length
        // Example: threshold 3, "abc" edited to "ab" gives lengthBefore 3 and length 2, so a
        // non-empty category field is cleared.
        if (length < state.thresholdSubcategory && lengthBefore >= state.thresholdSubcategory) {
            length.takeIf { (state.binding!!.etCategory as SecureInputView).text?.isNotEmpty() == true }
                ?.let { (state.binding!!.etCategory as SecureInputView).text?.clear() }
        }
    }
}
