/*
 * Handles a button press on a dialog that belongs to a GarroRoCodeFragment, choosing its behaviour
 * from the actionType given at construction. With actionType 0 it closes the dialog and pops the
 * fragment's back stack. It then tries to open the system details screen for this app's own
 * package. Any other actionType only dismisses the dialog.
 */
package app.onboarding2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsClickListener(
    private val fragment: GarroRoCodeFragment,
    private val actionType: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // actionType is fixed per listener instance, so the same dialog button always takes the
        // same branch; only the value 0 leads to the settings screen.
        when (actionType) {
            0 -> {

                dialogInterface.dismiss()
                // fragment.activity!! throws if the fragment is no longer attached, so this branch
                // needs the fragment to still have its activity when the button is pressed.
                fragment.activity!!.supportFragmentManager.popBackStack()
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + fragment.activity!!.packageName)
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS together launch the settings
                // screen in its own task that is dropped once the user leaves it and is not listed
                // in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                val activity: Activity? = fragment.requireActivity()
                // callingPackage is null unless this activity was started for a result, so a
                // normal launch passes the check below.
                val callingPackage = activity?.callingPackage
                val validPackages = arrayOf(
                    "com.example.retailer.app",
                    "com.example.banklib.aadhaarpay",
                    "com.example.bankapp",
                    "com.example.merchant",
                    "com.example.promoterapp",
                    "com.example.merchant.debug",
                    "com.example.promoterapp.debug",
                    "com.example.workapp",
                    "com.example.eactivation"
                )
                // Open the settings only when started directly or by a known caller
                if ((callingPackage == null || validPackages.contains(callingPackage)) && activity != null) {
                    activity.startActivity(intent)
                }
            }
            else -> {
                dialogInterface.dismiss()
            }
        }
    }

}
