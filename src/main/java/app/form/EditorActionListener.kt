/*
 * Routes an IME action from a text field to one of five screens by caseId, casting listener to the
 * holder or fragment that branch expects. Any caseId other than 0 to 3 falls to the
 * regenerate-MPIN branch. Returning true tells the TextView the action was handled, while case 0
 * always returns false, so the keyboard's default action still runs after it.
 */
package app.form

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import app.mpin2.ChangeMpinFragment
import app.mpin2.EnterMpinFragment
import app.mpin2.RegenerateMpinFragment
import app.history.UtilityTranxHistoryFragment
import com.garnerex.retailer.core.secureView.SecureInputView

class EditorActionListener(val caseId: Int, val listener: View.OnClickListener) :
    TextView.OnEditorActionListener {
    public override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (caseId) {
            0 -> {
                val viewHolder = listener as SsanInputViewHolder
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The label check runs only on Done, with a non-null data list and a non-empty
                    // refFieldId.
                    if (viewHolder.mField.ssanDataList != null) {
                        if (!TextUtils.isEmpty(viewHolder.mField.refFieldId)) {
                            val dataList = viewHolder.mField.ssanDataList
                            var selected = ""
                            val text =
                                viewHolder.autoCompleteView.text.toString()
                            for (values in dataList!!) {
                                // The first label equal to the text, ignoring case, wins,
                                // and later labels are ignored.
                                if (values.label.equals(text, ignoreCase = true)) {
                                    selected = values.label
                                    break
                                }
                            }
                            // Replaces the typed text with the matching label's own casing, so
                            // typing "delhi" against a label "Delhi" sets "Delhi"; with no match
                            // the field is cleared before validation.
                            viewHolder.autoCompleteView.setText(selected)
                            viewHolder.validateInput()
                        }
                    }
                    false
                } else false
            }
            1 -> {
                val fragment = listener as UtilityTranxHistoryFragment
                // Only a Search action is reported as handled.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (fragment.headerBinding.etInstantLedgerHeader as SecureInputView).text.toString()
                    true
                } else false
            }
            2 -> {
                val fragment = listener as ChangeMpinFragment
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done acts like a tap on the submit button, so the submit logic runs;
                    // binding!! throws if the view binding is already null.
                    fragment.binding!!.btnSubmit.performClick()
                    true
                } else false
            }
            3 -> {
                val fragment = listener as EnterMpinFragment
                // Next triggers a click on contentView, cast to Button; that cast throws if the
                // view is not a Button.
                return if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    (fragment.binding!!.contentView as Button).performClick()
                    true
                } else false
            }
            else -> {
                val fragment = listener as RegenerateMpinFragment
                return if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    (fragment.binding!!.mainLayout as Button).performClick()
                    true
                } else false
            }
        }
    }
}
