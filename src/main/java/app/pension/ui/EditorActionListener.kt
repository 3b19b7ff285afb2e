package app.pension.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zalmevex.apblib.util.AppUtil

/**
 * The search (or done) key of a history screen's search box, and of the boarding form's Aadhaar
 * field (kind 8): the list is already filtered while typing, so the key only closes the keyboard.
 */
class EditorActionListener(val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            AppUtil.hideKeyboard(v)
            return true
        }
        return false
    }
}
