/*
 * Cancels the given dialog on any button click; every kind value, listed or not, leads to the same
 * cancel call, and the clicked button index is ignored.
 */
package app.util4

import android.app.AlertDialog
import android.content.DialogInterface

class DismissDialogListener(private val dialog: AlertDialog, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (kind) {
            0 -> dialog.cancel()
            1 -> dialog.cancel()
            2 -> dialog.cancel()
            else -> dialog.cancel()
        }
    }
}
