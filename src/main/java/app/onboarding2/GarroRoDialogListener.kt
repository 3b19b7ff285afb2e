package app.onboarding2

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

/**
 * The dialogs of an onboarding result on the upgrade screen: kind 0 ("LINK QR", code ONB011) goes
 * on to link a QR sticker, any other kind only closes the dialog.
 */
class GarroRoDialogListener(
    private val fragment: UpgradeMerchantProfileFragment,
    private val activity: FragmentActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 0 && !activity.isFinishing) fragment.navigateToGarroRoActivity()
    }
}
