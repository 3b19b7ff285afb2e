package app.popup

// Kind 0 of DismissListener's onDismiss, moved here unchanged and left out of the build: no source
// builds DismissListener with it, and the dialog it casts to (app.popup.PopupDialog, with
// notifyOnDismiss and popUpListener) stands nowhere in the tree.
private fun dismissListenerUnusedKinds(kind: Int, target: Any) {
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
