package app.insurance

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.dto.FetchDeviceDataRequest
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.DialogUtil
import device.model.DeviceModel

/**
 * Observer of the insurance finger verification screen: kind 0 takes the detected device, kind 1
 * the device data fetched for a SECUGEN device and kind 2 its error; after either the scan starts.
 */
class DialogClickListener(private val fragment: FingerVerificationFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (kind == 0) {
            val deviceModel = value as DeviceModel
            fragment.tv_finger_error.visibility = View.GONE
            when (deviceModel.device) {
                // SECUGEN first fetches its device data by serial number; kinds 1 and 2 go on.
                GlobalSetting.Vendor.SECUGEN -> {
                    DialogUtil.showProgress(fragment.activity)
                    fragment.apblViewModel.submitDto(FetchDeviceDataRequest(deviceModel.deviceSerialNumber))
                }
                GlobalSetting.Vendor.MANTRA, GlobalSetting.Vendor.MORPHO, GlobalSetting.Vendor.STARTEK,
                GlobalSetting.Vendor.PRECISION, GlobalSetting.Vendor.ARATEK -> startScan()
                else -> Toast.makeText(
                    fragment.requireContext(), fragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        DialogUtil.dismissProgress()
        startScan()
    }

    private fun startScan() {
        BiometricDeviceController.defaultConfig.activityContext
            .launchVendorScan(fragment.requireContext(), false, fragment, null)
        fragment.startAnimation()
    }
}
