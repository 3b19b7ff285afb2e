/*
 * Handles a dialog's positive button by sending the user to system settings or by asking for
 * permissions again, choosing the path by callerType. Type 0 treats the context as the
 * ViewProfileActivity and opens location-source settings for a result. Any other type treats it as
 * a MarkVisitFragment, cancels the dialog, and then either opens this app's details settings page
 * or asks again for the fragment's permissions with request code 100.
 */
package profile.listeners

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.log.DialogUtils2
import app.onboarding2.MarkVisitFragment
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity

/**
 * context is typed Any and cast inside each branch, so callerType 0 must come with a
 * ViewProfileActivity and any other value with a MarkVisitFragment; a mismatched pair throws
 * ClassCastException inside onClick.
 */
class PermissionDialogClickListener(
    private val showRationale: Boolean,
    private val context: Any,
    private val callerType: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (callerType) {
            // Enable location services dialog
            0 -> {

                val activity = context as ViewProfileActivity
                // Both branches open the same screen and only the request code differs, 200 versus
                // 400, so the activity's result handling can tell which flag the dialog carried.
                if (showRationale) {
                    activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 200)
                } else {
                    activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 400)
                }
            }
            // App permission settings dialog
            else -> {
                val fragment = context as MarkVisitFragment
                dialog.cancel()
                if (showRationale) {
                    try {
                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // A package-scheme Uri with the host package name points the details
                        // screen at this app.
                        settingsIntent.setData(Uri.fromParts("package", fragment.activity?.packageName, null))
                        fragment.startActivityForResult(settingsIntent, 101)
                    } catch (e: ActivityNotFoundException) {
                        DialogUtils2.log(Log.ERROR, "Util", e.message, e)
                        // Fallback for when no activity handles the details intent: the general
                        // app list. It is started with startActivity, not for a result, so code
                        // 101 never comes back on this path.
                        val settingsIntent2 = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                        val activity = fragment.requireActivity()
                        // callingPackage is null unless the activity was started for a result, so
                        // that common case passes the check below.
                        val callingPackage = activity.callingPackage
                        val list = arrayOf(
                            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                        )
                        // Only start the settings screen without a caller or for a known caller
                        if (callingPackage == null || list.contains(callingPackage)) {
                            activity.startActivity(settingsIntent2)
                        }
                    }
                } else {
                    // Asking through the fragment sends the answer to the fragment's own
                    // permission-result callback with code 100.
                    fragment.requestPermissions(
                        fragment.permissions, 100
                    )
                }
            }
        }
    }
}
