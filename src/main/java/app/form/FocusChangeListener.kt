package app.form

import android.view.View
import android.widget.EditText
import app.header.event.CheckedEvent
import app.header.event.UncheckedEvent
import app.screen.SearchBarHost
import com.google.android.material.datepicker.c_2

/**
 * caseId decides which type target is cast to. Any value other than 0 or 1 expects a
 * SearchBarHost.
 */
class FocusChangeListener(val target: Any, val caseId: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (caseId) {
            0 -> {
                val viewHolder = target as SsanInputViewHolder
                if (hasFocus) {
                    val filterType = viewHolder.field.ssanDataSelected
                    // Before a selection exists, filtering uses the typed text. After one is
                    // chosen, it uses an empty query.
                    if (filterType == null) viewHolder.autoCompleteView.performFiltering(
                        viewHolder.autoCompleteView.text.toString(),
                        0
                    ) else viewHolder.autoCompleteView.performFiltering("", 0)
                }
            }
            1 -> c_2.a(target as Array<EditText>, v, hasFocus)
            else -> {
                (target as SearchBarHost).dispatchEvent(if (hasFocus) CheckedEvent(
                    target.index,
                    target.id
                ) else UncheckedEvent(target.index, target.id))
            }
        }
    }
}
