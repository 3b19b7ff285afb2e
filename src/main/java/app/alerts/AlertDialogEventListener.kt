package app.alerts

import android.content.DialogInterface

/**
 * The button of an alert that a screen (target) shows, by kind; kind 5, the debit-card order
 * history's download message, only closes the alert.
 */
class AlertDialogEventListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
