/*
 * Handles a button press in a dialog shown by WelcomeKitFragment, choosing what to do by mode.
 * Mode 0 dismisses the dialog and pops the activity's fragment back stack. It then opens the
 * system app-details screen for this app, depending on the activity's calling package. Any other
 * mode finishes the host activity if the fragment is still attached and the activity is not
 * already finishing.
 */
package app.debitcard.ui2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class DialogClickListener(
    val fragment: WelcomeKitFragment,
    val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                fragment.requireActivity().supportFragmentManager.popBackStack()
                // The intent targets this app's own details page in system settings. The flags
                // start it as a new task that is kept out of the history and out of recents.
                val intent = Intent().apply {
                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${fragment.requireActivity().packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                }

                val activity: Activity = fragment.requireActivity()
                // callingPackage is null unless the activity was started for a result, so a plain
                // launch also counts as having no caller here.
                val callingPkg = activity.callingPackage

                val exportPackage = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                // Open the app settings only when there is no caller or the caller is a known package
                if (!(callingPkg != null && callingPkg !in exportPackage)) {
                    activity.startActivity(intent)
                }
            }
            else -> {
                // Checking fragment.activity first avoids the exception requireActivity throws
                // once the fragment is detached.
                if (fragment.activity != null && !fragment.requireActivity().isFinishing) {
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
