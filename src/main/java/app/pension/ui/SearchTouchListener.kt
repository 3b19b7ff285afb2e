package app.pension.ui

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import app.form.DropDownItemSelectedListener
import app.form.DropDownViewHolder

/**
 * Touches on a search box of the history screens (the kind names the screen): a tap on the end
 * icon, the delete cross that the screen's text watcher shows while text is typed, clears the
 * box. Kind 1 is the form's drop-down: the first touch hands its choices to
 * DropDownItemSelectedListener, so only a choice the user makes is written back to the form.
 */
class SearchTouchListener(@JvmField val viewHolder: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (kind == 1) {
            (viewHolder as DropDownViewHolder).spinner.onItemSelectedListener = DropDownItemSelectedListener(this)
            return false
        }
        val field = v as EditText
        val endIcon = field.compoundDrawables[2]
        if (event.action == MotionEvent.ACTION_UP && endIcon != null && field.text.isNotEmpty()
            && event.x >= field.width - field.paddingRight - endIcon.bounds.width()) {
            field.setText("")
            return true
        }
        return false
    }
}
