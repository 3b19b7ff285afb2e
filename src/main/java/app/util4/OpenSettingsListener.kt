/*
 * Closes the dialog, then has the fragment open this app's page in system settings for a result,
 * so request code 101 comes back to that fragment's onActivityResult.
 */
package app.util4

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import base.BaseUpdateFragment

class OpenSettingsListener(
    private val dialog: AlertDialog,
    private val context: Context,
    private val fragment: BaseUpdateFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialog.cancel()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme Uri holding this app's package name points the details screen at this
        // app.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        fragment.startActivityForResult(intent, 101)
    }
}
