/*
 * Dialog button handler whose constructor mode picks the action. Mode 0 dismisses the activity's
 * PAN dialog and is the "skip" action of the PAN prompt. Mode 1 opens the consent dialog. Any
 * other mode cancels this dialog and finishes the activity.
 */
package profile.upgrade

import android.content.DialogInterface
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity

class UpgradeDialogClickListener(
    val activity: UpgradeProfileActivity,
    val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode){

            0 -> {
                activity.panDialog?.dismiss()
            }
            1 -> {
                // Keeps the new fragment on the activity, replacing any earlier one, and shows it
                // under the tag "consent".
                activity.consentDialogFragment =
                    ConsentDialogFragment(ConsentDialogListener(activity))
                activity.consentDialogFragment?.show(
                    activity.supportFragmentManager,
                    "consent"
                )
            }
            else -> {
                dialog.cancel()
                activity.finish()
            }
        }

    }
}
