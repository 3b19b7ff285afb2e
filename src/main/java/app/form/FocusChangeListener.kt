/*
 * When the case 0 autocomplete gains focus, it runs its filter again: with its current text while
 * no value is selected, or with an empty string once one is. Losing focus and any other caseId do
 * nothing.
 */
package app.form

import android.view.View

/**
 * caseId decides which type target is cast to.
 */
class FocusChangeListener(val target: Any, val caseId: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (caseId) {
            0 -> {
                val viewHolder = target as SsanInputViewHolder
                if (hasFocus) {
                    val filterType = viewHolder.mField.ssanDataSelected
                    if (filterType == null) viewHolder.autoCompleteView.performFiltering(
                        viewHolder.autoCompleteView.text.toString(),
                        0
                    ) else viewHolder.autoCompleteView.performFiltering("", 0)
                }
            }
        }
    }
}
