/*
 * Handles a dialog button press by choosing an action from the code given at construction rather
 * than from the pressed button. Most codes just dismiss the dialog, codes 11 and 22 cancel it, and
 * codes 13 and 17 to 21 hand the dialog and button to handlers elsewhere. Codes 14 and 16 open the
 * system location settings through the application's current activity, but only when that
 * activity's calling package is null or in a fixed list, and they leave the dialog open.
 */
package app.base

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import app.bootstrap.MerchantApplication
import com.pridelor.promoter.upgradeProfile.EnterConsentOtpActivity
import com.ralbevex.onboarding.utils.GstInputVerification
import com.ralbevex.onboarding.utils.PermissionUtils

class DialogClickListener(val dialogAction: Int) : DialogInterface.OnClickListener {

    /**
     * which is only read by the delegated cases 13 and 17 to 21; every other case ignores it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (dialogAction) {
            0 -> {

                dialog.dismiss()
            }

            1 -> {

                dialog.dismiss()
            }

            2 -> {

                dialog.dismiss()
            }

            3 -> {

                dialog.dismiss()
            }

            4 -> {

                dialog.dismiss()
            }

            5 -> {

                dialog.dismiss()
            }

            6 -> {

                dialog.dismiss()
            }

            7 -> {

                dialog.dismiss()
            }

            8 -> {

                dialog.dismiss()
            }

            9 -> {

                dialog.dismiss()
            }

            10 -> {
                // The dialog is left open
            }

            11 -> {

                // Cancelling rather than dismissing also fires any cancel listener set on the
                // dialog.
                dialog.cancel()
            }

            12 -> {

                dialog.dismiss()
            }

            13 -> {

                EnterConsentOtpActivity.onDialogConfirm(dialog, which)
            }

            14 -> {

                val activity = MerchantApplication.currentActivity
                // Activity.getCallingPackage is null unless the activity was started for a result,
                // so a plain launch passes the check below.
                val callingPackage = activity?.callingPackage
                // The intent is built before the check but only started when it passes.
                val d = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

                val packageName =arrayOf<String>("com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation")

                // Only open the location settings for an unknown or trusted caller
                if (callingPackage == null || packageName.contains(callingPackage)) {
                    // With no current activity nothing is launched, and this case never dismisses
                    // the dialog.
                    activity?.startActivity(d)
                }
            }

            15 -> {

                dialog.dismiss()
            }

            16 -> {
                val activity = MerchantApplication.currentActivity
                val callingPackage = activity?.callingPackage
                val d = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

                val packageName =arrayOf<String>("com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation")
                // Same check as case 14, with the same package list.
                if (callingPackage == null || packageName.contains(callingPackage)) {
                    activity?.startActivity(d)
                }
            }

            17 -> {

                GstInputVerification.onFailedPopUpDismissed(dialog, which)
            }

            18 ->{

                GstInputVerification.onShopNameConsentDeclined(dialog,which)
            }

            19 -> {
                PermissionUtils.enableGpsFromNotEnabledDialog(dialog, which)
            }

            20 -> {
                PermissionUtils.dismissCancelableGPSDialog(dialog, which)
            }

            21 -> {
                PermissionUtils.enableGpsFromCancelableDialog(dialog, which)
            }

            22 -> {

                dialog.cancel()
            }

            23 -> {

                dialog.dismiss()
            }

            24 -> {

                dialog.dismiss()
            }

            else -> {

                // Codes outside 0 to 24 fall back to dismissing.
                dialog.dismiss()
            }
        }
    }

}
