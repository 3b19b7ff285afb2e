/*
 * Handles a dialog button by cancelling the dialog and opening this app's details page in system
 * settings, started for result with request code 101 from context. Kind 0 and every kind except 1
 * do only that. Kind 1 also catches ActivityNotFoundException, logs it, reports it as an analytics
 * event, and then may open the general app list from the app's current activity.
 */
package app.util4

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import app.bootstrap.MerchantApplication
import app.analytics.CommonUtils2
import com.ralbevex.onboarding.utils.AppUtils
import app.log.DialogUtils2
import com.ralbevex.onboarding.analytics.FirebaseUtil

class SettingsOpenListener(
    private val dialog: AlertDialog,
    private val context: Context,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                dialog.cancel()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A package-scheme Uri holding this app's package name targets this app's own
                // details page.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                // The cast throws ClassCastException unless context is an Activity; the result
                // comes back to that Activity's onActivityResult with code 101.
                ActivityCompat.startActivityForResult(context as Activity, intent, 101, null)
            }

            1 -> {
                dialog.cancel()
                // Only this branch guards against no activity on the device handling the
                // details-settings action.
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", context.packageName, null)
                    intent.data = uri
                    ActivityCompat.startActivityForResult(context as Activity, intent, 101, null)
                } catch (e: ActivityNotFoundException) {
                    DialogUtils2.logMessage(Log.ERROR, "Util", e.message, e)
                    // The report is named after AppUtils' class, not this listener, and carries
                    // the method name and the full stack trace.
                    val appUtilsClassName =
                        AppUtils::class.java.name
                    val exceptionMessage = Log.getStackTraceString(e)
                    FirebaseUtil.logEvent(
                        appUtilsClassName + " exception",
                        CommonUtils2.bundleOfPairs(
                            "method_name",
                            "openSettings",
                            "exception",
                            exceptionMessage
                        )
                    )
                    // Fall back to the app list, only for known callers
                    val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                    // The fallback uses the app-wide current activity rather than context; when it
                    // is null, nothing opens.
                    val currentActivity = MerchantApplication.currentActivity
                    // callingPackage is non-null only when that activity was started for a result,
                    // and a null value is allowed below.
                    val packageName = currentActivity?.callingPackage
                    val activitiesToOpen: Array<String> = arrayOf(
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

                    // With no calling package and a live activity the app list opens; with a
                    // calling package outside this list, the click ends after logging with nothing
                    // opened.
                    if ((packageName == null || activitiesToOpen.contains(packageName)) && currentActivity != null) {
                        currentActivity.startActivity(intent)
                    }
                }

            }

            else -> {
                // Same as kind 0 with no exception handling, so a missing settings screen throws
                // to the caller.
                dialog.cancel()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                ActivityCompat.startActivityForResult(context as Activity, intent, 101, null)
            }
        }
    }
}
