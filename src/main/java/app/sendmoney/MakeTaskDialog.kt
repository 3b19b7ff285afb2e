package app.sendmoney

import android.graphics.Color
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener

/**
 * Shows the announcement that came with a customer registration; its OK button goes to the
 * listener's first button.
 */
class MakeTaskDialog(listener: MessageDialogListener, data: String) : MessageDialog() {
    init {
        setContent(data, "OK", null, false, Color.BLACK, Color.WHITE, listener)
    }
}
