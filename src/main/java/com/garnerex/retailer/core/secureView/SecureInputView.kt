package com.garnerex.retailer.core.secureView

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatEditText
import com.zalmevex.apblib.util.AppUtil

/**
 * An input for sensitive values (numbers, OTPs): its text can't be copied, cut, pasted or shared,
 * and autofill skips it.
 */
open class SecureInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        typeface = AppUtil.getTondoRegularFont(context)
        isLongClickable = false
        setTextIsSelectable(false)
        importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
        customSelectionActionModeCallback = NoActions
        customInsertionActionModeCallback = NoActions
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        return when (id) {
            android.R.id.copy, android.R.id.cut, android.R.id.paste, android.R.id.pasteAsPlainText,
            android.R.id.shareText, android.R.id.selectAll -> false
            else -> super.onTextContextMenuItem(id)
        }
    }

    private object NoActions : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
}
