/*
 * Handles button clicks on dialogs shown by the fragment, and the constructor's action code
 * decides what a click does, whichever button was pressed. Code 0 closes the dialog and pops the
 * fragment back stack. Code 1 opens this app's system settings page. Any other code opens the QR
 * scanner through ScanTask if the camera permission is held, or asks for that permission first.
 */
package app.biometric

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.zalmevex.apblib.util.PermissionUtils

class DialogClickListener(private val fragment: ElvaNixWebFragment, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // Both checks guard requireActivity, which throws when the fragment is detached;
                // if either fails the dialog stays open.
                if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                    dialog.dismiss()
                    fragment.requireActivity().getSupportFragmentManager().popBackStack()
                    val b = Bundle()
                    b.putInt("whichFragmentToLoad", 28)
                }
            }
            1 -> {
                dialog.dismiss()
                val settings =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireActivity().getPackageName(), null))
                // Settings open in a task of their own rather than on top of this activity's
                // stack.
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val calledActivity: Activity = fragment.requireActivity()
                // getCallingPackage is null unless the activity was started for a result, so a
                // plain launch passes the check below.
                var callingPackage = calledActivity.getCallingPackage()
                val allowedModule = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant", "com.ixlevio",
                    "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation",
                )
                var flag = false
                // Settings are opened only for an unknown caller or an allowed package
                if (callingPackage == null || allowedModule.contains(callingPackage)) {
                    flag = true
                }

                if (flag) {
                    calledActivity?.startActivity(settings)
                }
            }
            else -> {
                dialog.dismiss()

                // ScanTask action 2 changes view visibility, so it is posted to the UI thread; if
                // the fragment has no activity nothing runs.
                if (PermissionUtils.hasPermission(fragment.requireContext(), Manifest.permission.CAMERA)) {
                    val scanLauncher = ScanTask(fragment,2)
                    fragment?.getActivity()?.runOnUiThread(scanLauncher);

                } else {

                    fragment.permissionLauncher.launch(Manifest.permission.CAMERA);
                }
            }
        }
    }
}
