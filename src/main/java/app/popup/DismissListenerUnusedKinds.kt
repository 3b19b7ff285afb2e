package app.popup

import android.content.DialogInterface

// Kind 0 of DismissListener's onDismiss, moved here unchanged and left out of the build: no source
// builds DismissListener with it, and the dialog it casts to (PopupDialog, with notifyOnDismiss and
// popUpListener) stands nowhere in the tree.
private fun onDismiss(kind: Int, target: Any, dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val popupDialog = target as PopupDialog
                // The listener is told only when the dialog has notifyOnDismiss set.
                if (popupDialog.notifyOnDismiss) {
                    popupDialog.popUpListener.popupOnDismiss()
                }
            }
        }
}
