/*
 * Adapts view model results to a plain function, so that one class can observe both the fragment's
 * error data (mode 0) and success data (any other mode). Errors show the register-device toast.
 * Success dismisses progress and launches a vendor scan, with the fragment as listener.
 */
package app.tasks

import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

internal class SyrovexStateObserver(private val fragment: RetailerSyrovexFragment, private val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                DialogUtil.dismissProgress()
                AppUtil.showErrorToast(fragment.getString(R.string.register_device))
            }

            else -> {
                val paymentResponse = data as String?
                DialogUtil.dismissProgress()
                // A "RET_KUA" call type passes true as the second argument; any other call type
                // passes false.
                if ("RET_KUA" == fragment.biometricCallType) {
                    BiometricDeviceController.getInstance()
                        .launchVendorScan(fragment.requireContext(), true, fragment, null)
                } else {
                    BiometricDeviceController.getInstance()
                        .launchVendorScan(fragment.requireContext(), false, fragment, null)
                }
            }
        }

    }

}
