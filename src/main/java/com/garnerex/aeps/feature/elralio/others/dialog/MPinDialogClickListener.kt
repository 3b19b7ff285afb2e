package com.garnerex.aeps.feature.elralio.others.dialog

/**
 * Receives the typed PIN on OK, or a cancel, from the MPin dialogs.
 */
interface MPinDialogClickListener {
    fun onOkClicked(pin: String)
    fun onCancelClicked()
}
