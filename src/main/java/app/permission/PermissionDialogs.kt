/*
 * Shows a dialog that cannot be cancelled and asks the user to grant a permission. One button
 * opens this app's system details screen, and the other only dismisses the dialog. Nothing is
 * shown when the context is an Activity that is finishing. Exceptions thrown while building or
 * showing the dialog are logged through ReactConverter.logError, recorded as a showSettingsDialog
 * event with FirebaseUtil, and not rethrown.
 */
package app.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import app.react.bridge.ReactConverter

object PermissionDialogs {
    fun showSettingsDialog(context: Context, msg: String) {
        try {
            when (context) {
                is Activity -> {
                    // Only an Activity context is checked here; any other Context goes straight on
                    // to building the dialog.
                    if (context.isFinishing) {
                        return
                    }
                }
            }

            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.need_permission_title))
            builder.setMessage(msg)
            val mAlertDialog = builder.create()
            // Because the dialog is not cancelable, back presses and outside touches leave it
            // open, and only the two buttons close it.
            mAlertDialog.setCancelable(false)
            mAlertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                context.getString(R.string.go_to_settings_option)
            ) { _, _ ->
                mAlertDialog.dismiss()
                // open this app's system settings page
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package URI picks this app's own entry on the application details settings
                // screen.
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
            mAlertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                context.getString(R.string.cancel_option)
            ) { _, _ ->
                mAlertDialog.dismiss()
            }
            mAlertDialog.show()
        } catch (e: Exception) {
            ReactConverter.logError(
                PermissionDialogs::class.java.simpleName,
                "showSettingsDialog: ",
                e
            )
            FirebaseUtil.logEvent("showSettingsDialog")
        }
    }
}
