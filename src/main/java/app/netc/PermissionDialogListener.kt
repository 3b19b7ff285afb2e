package app.netc

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * OK on the dialog that explains why the FASTag scanner needs the camera. Mode 1 (the user denied
 * once and can still be asked) asks again through the scanner's permission launcher; mode 0
 * (denied for good) opens the app's settings, where only the user can grant it.
 */
class PermissionDialogListener(private val fragment: NetcScannerFragment, private val mode: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        if (mode == 1) {
            fragment.permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + fragment.requireActivity().packageName)
            )
            fragment.startActivity(intent)
        }
    }
}
