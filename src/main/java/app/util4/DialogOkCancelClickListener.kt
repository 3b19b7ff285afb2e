/*
 * Click handler for a dialog button that first dismisses the dialog and then reports to the
 * ConfirmListener. It calls cancelClicked when cancelable is true and okClicked otherwise.
 */
package app.util4

import android.app.AlertDialog
import android.view.View
import listener.ConfirmListener

class DialogOkCancelClickListener(
    val dialog: AlertDialog,
    val cancelable: Boolean,
    val listener: ConfirmListener?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With kind 0 a null listener is skipped after the dismiss. Every other kind dereferences
        // it with !!.
        when (kind) {
            0 -> {
                dialog.dismiss()
                if (cancelable)
                    listener?.cancelClicked()
                else
                    listener?.okClicked()
            }
            else -> {
                dialog.dismiss()
                if (cancelable)
                    listener!!.cancelClicked()
                else
                    listener!!.okClicked()
            }
        }
    }
}
