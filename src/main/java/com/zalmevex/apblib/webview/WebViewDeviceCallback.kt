/*
 * Handles device-registration results for a CommonWebViewFragment, branching on the mode fixed at
 * construction. Mode 0 reports that the device must be registered, and mode 1 launches a vendor
 * scan. Any other mode reads the argument as a DeviceModel. It fetches device data for SECUGEN,
 * launches a scan for the other listed vendors, and shows a toast for all remaining vendors.
 */
package com.zalmevex.apblib.webview

import android.widget.Toast
import app.network.dto.FetchDeviceDataRequest
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import device.model.DeviceModel

/**
 * Device registration callback for [CommonWebViewFragment]; [mode] selects which step it handles.
 */
class WebViewDeviceCallback(
    private val fragment: CommonWebViewFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            // Mode 0 ignores p1, closes the progress dialog and shows the register-device error.
            0 -> {
                DialogUtil.dismissProgress()
                ApbLogger.debug("devicedata", "null")
                AppUtil.showErrorToast(fragment.getString(R.string.register_device))
                return
            }
            1 -> {
                DialogUtil.dismissProgress()
                // A "kua" call type passes true as launchVendorScan's second argument, and every
                // other call type passes false; both paths set isDeviceRegister first.
                if ("kua" == fragment.callType) {
                    fragment.isDeviceRegister = true
                    BiometricDeviceController.getInstance().launchVendorScan(fragment.requireContext(), true, fragment, null)
                    return
                }
                fragment.isDeviceRegister = true
                BiometricDeviceController.getInstance().launchVendorScan(fragment.requireContext(), false, fragment, null)
                return
            }
            else -> {
                // The cast throws when p1 is null or not a DeviceModel, so callers must use this
                // mode only with a device result.
                val deviceModel = p1 as DeviceModel
                fragment.isDeviceRegister = true
                // For SECUGEN, the serial is stored on the fragment before the request is built
                // from it. The progress shown here stays open after return, and submitDto is
                // skipped if the view model is null.
                if (deviceModel.device == GlobalSetting.Vendor.SECUGEN) {
                    fragment.deviceSerialNumber = deviceModel.deviceSerialNumber
                    val fetchDeviceDataRequest = FetchDeviceDataRequest(fragment.deviceSerialNumber)
                    DialogUtil.showProgress(fragment.activity)
                    val fetchDeviceDataViewModel = fragment.mfetchDeviceDataViewModel
                    fetchDeviceDataViewModel?.submitDto(fetchDeviceDataRequest)
                    return
                } else if (deviceModel.device == GlobalSetting.Vendor.MANTRA || deviceModel.device == GlobalSetting.Vendor.MORPHO || deviceModel.device == GlobalSetting.Vendor.STARTEK || deviceModel.device == GlobalSetting.Vendor.PRECISION || deviceModel.device == GlobalSetting.Vendor.ARATEK) {
                    if ("kua" == fragment.callType) {
                        BiometricDeviceController.getInstance().launchVendorScan(fragment.requireContext(), true, fragment, "")
                        return
                    }
                    BiometricDeviceController.getInstance().launchVendorScan(fragment.requireContext(), false, fragment, "")
                    return
                }
                // Vendors not matched above get this long toast, with isDeviceRegister still
                // already set to true.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.device_not_registered), Toast.LENGTH_LONG).show()
                return
            }
        }
    }
}
