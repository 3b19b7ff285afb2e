/*
 * Waits until a vendor has been detected, then either opens SecuGenActivity from the host's
 * activity or reports the detected vendor and connection state through the host's resultFlow.
 * Before that activity starts, the caller's package is checked against a fixed list.
 */
package biometric.device

import android.content.Context
import android.content.Intent
import biometric.config.VendorConfig
import com.garnerex.core.biometric.utils.GlobalSetting.Vendor
import com.garnerex.core.biometric.view.SecuGenActivity
import device.model.DeviceModel

class VendorLaunchSuspend(
    private val host: BiometricDeviceController,
    private val context: Context
) {

    /**
     * Blocks the calling thread until VendorConfig.vendor leaves NONE. Nothing in the loop changes
     * that value, so the wait depends on another thread setting it.
     */
    fun launch() {

        // Wait until a vendor has been detected
        while (VendorConfig.vendor == Vendor.NONE) {
        }

        if (VendorConfig.vendor == Vendor.SECUGEN) {
            val activity = host.activityContext

            val intent = Intent(context, SecuGenActivity::class.java)
                .putExtra("intent_info", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Android sets callingPackage only when this activity was started for a result;
            // otherwise it is null.
            val callerPackage: String? = activity?.callingPackage

            val allowedPackages = arrayOf(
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

            // A null caller passes, and a named caller must match a list entry exactly. If the
            // activity itself is null, nothing starts.
            if (callerPackage == null || callerPackage in allowedPackages) {
                activity?.startActivity(intent)
            }

        } else {
            // For any vendor other than SECUGEN, the state is reported at once, with the last two
            // fields null.
            host.resultFlow.postValue(DeviceModel(VendorConfig.isConnected, VendorConfig.vendor, null, null))
        }
    }
}
