/*
 * Handles a dialog button whose action is set by type. Type 0 sets the fragment's
 * resumeLocationPending and opens the system location settings screen. Every other type dismisses
 * the dialog and finishes the host activity.
 */
package app.merchant.ui

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.zalmevex.apblib.merchant.fragment.FragmentResult

class LocationSettingsListener(
    val fragment: FragmentResult,
    val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // Navigate to location settings
                fragment.resumeLocationPending = true
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

                val activity = fragment.requireActivity()
                // Only start the settings screen when there is no caller or the caller is a known package.
                val callingPackage: String? = activity.getCallingPackage()
                val globalPackages = arrayOf<String>(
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

                // getCallingPackage is null when the activity was not started for a result, so
                // that case opens settings too. A caller outside the list gets no settings screen.
                if (callingPackage == null || globalPackages.contains(callingPackage)) {
                    activity.startActivity(intent)
                }
            }

            else -> {
                dialog.dismiss()
                // requireActivity throws if the fragment is no longer attached.
                fragment.requireActivity().finish()
            }
        }
    }
}
