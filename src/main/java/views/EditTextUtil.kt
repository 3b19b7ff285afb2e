package views

import android.widget.EditText

/**
 * Reads what the user typed into a field, spaces around it trimmed; null when there is no field.
 */
object EditTextUtil {
    @JvmStatic
    fun getText(editText: EditText?): String? = editText?.text?.toString()?.trim()
}
