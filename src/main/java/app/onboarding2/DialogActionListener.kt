package app.onboarding2

import android.content.DialogInterface

/**
 * The buttons of the upgrade screen's result dialogs: every kind closes the dialog, and kind 3, the
 * limits dialog's "LINK QR", goes on to link a QR sticker. The screen stays open for the others.
 */
class DialogActionListener(private val fragment: UpgradeMerchantProfileFragment, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 3) fragment.navigateToGarroRoActivity()
    }
}
