package widget

import android.widget.EditText

/**
 * An amount field and the amount read from it. FocusChangeListener (mode 1) selects the text on
 * focus and, on leaving, clears the amount when the text is empty or re-parses and rewrites it.
 */
class AmountEditor(@JvmField val editText: EditText) {

    var amount: Long? = null

    /** Digits only; grouping commas are dropped. Text that is no number gives null. */
    fun parseAmount(text: String): Long? = text.replace(",", "").trim().toLongOrNull()

    fun setAmount(value: Long?, updateText: Boolean) {
        amount = value
        if (updateText) {
            editText.setText(value?.toString() ?: "")
        }
    }

    fun clearAmount() {
        amount = null
    }
}
