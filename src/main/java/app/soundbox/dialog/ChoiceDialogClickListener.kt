/*
 * Handles a click on a choice dialog in one of two ways, chosen by mode: mode 0 starts a credit
 * payment through the owner's view model, and any other mode cancels the dialog and restores the
 * owner's switch.
 */
package app.soundbox.dialog

import android.content.DialogInterface

class ChoiceDialogClickListener(val owner: TxChargesFragment, val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val owner = owner

        when (mode) {
            0 ->
                if (owner.getActivity() != null) {
                    owner.mUpdateCCStatusViewModel.initiatePayment("CREDIT")
                }

            else -> {
                // Dismiss and put the switch back to its checked state
                dialog.cancel()
                owner.binding.switchTransNLimits.setChecked(true)
                owner.tintSwitchTrack(owner.binding.switchTransNLimits, owner.binding.switchTransNLimits.isChecked)
            }
        }
    }
}
