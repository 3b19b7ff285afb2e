/*
 * Handles a button press in an update dialog shown by a ScannerBaseActivity. With actionType 0 it
 * dismisses the dialog and tries to open the store page for activity.servicePackage through a
 * market: URI. If no app handles that URI, it falls back to an https store link, and in both cases
 * it then finishes the activity. Any other actionType only dismisses the dialog and finishes the
 * activity.
 */
package app.update

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.garnerex.core.biometric.view.ScannerBaseActivity

class AppUpdateDialogListener(
    val activity: ScannerBaseActivity,
    val actionType: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> {
                dialog.dismiss()
                val uri =
                    Uri.parse("market://details?id=" + activity.servicePackage)
                val goToMarket = Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                // Open the store page in its own task, outside the history
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                // Only an ActivityNotFoundException from starting the market: intent leads to the
                // web fallback. Any other exception propagates.
                try {


                    val packagesToAllow = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    )
                    // callingPackage is null unless the activity was started for a result, so a
                    // null caller passes the check below. A non-null caller must appear in the
                    // list, or no store page opens.
                    val callingPackageName = activity.callingPackage

                    if (callingPackageName == null || packagesToAllow.contains(callingPackageName)) {
                        activity.startActivity(goToMarket)
                    }

                } catch (ex: ActivityNotFoundException) {


                    // Reached when no app handles the market: URI. The web link gets the same
                    // caller check. This URL is built from activity.servicePackage.
                    val goToOBLink = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + activity.servicePackage
                        )
                    )

                    val packagesToAllow = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    )
                    val callingPackageName = activity.callingPackage


                    if (callingPackageName == null || packagesToAllow.contains(callingPackageName)) {

                        activity.startActivity(goToOBLink)
                    }

                }
                // Runs after either branch, even when the caller check stopped the store page from
                // opening, so this button always closes the activity.
                activity.finish()
            }

            else -> {
                // Any non-zero actionType skips the store entirely but still ends the activity.
                dialog.dismiss()
                activity.finish()
            }
        }
    }


}
