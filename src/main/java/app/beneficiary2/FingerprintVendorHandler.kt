/*
 * Picks how a fingerprint scan starts from the vendor in the device details. A SecuGen device
 * first has its serial number sent through the fragment's mAuxViewModel while a progress dialog
 * shows. The five vendors listed together start a vendor scan at once, with the fragment receiving
 * its callbacks and the action flag passed unchanged. Any other vendor shows a not-registered
 * toast.
 */
package app.beneficiary2

import android.view.animation.AnimationUtils
import android.widget.Toast
import app.network.dto.FetchDeviceDataRequest
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import device.model.DeviceModel

class FingerprintVendorHandler(private val fragment: NewKycFragment, private val action: Boolean): (DeviceModel)-> Unit {

  override fun invoke(deviceData: DeviceModel){
    when (deviceData.device) {
        GlobalSetting.Vendor.SECUGEN -> {
            val fetchDeviceDataRequest = FetchDeviceDataRequest(deviceData.deviceSerialNumber)
            DialogUtil.showProgress(fragment.activity)
            fragment.mAuxViewModel.submitDto(fetchDeviceDataRequest)
        }
        GlobalSetting.Vendor.MANTRA
        ,GlobalSetting.Vendor.MORPHO
        ,GlobalSetting.Vendor.STARTEK
        ,GlobalSetting.Vendor.PRECISION
        ,GlobalSetting.Vendor.ARATEK ->{
            BiometricDeviceController.getInstance().launchVendorScan(
                fragment.requireContext(),
                action,
                fragment,
                null
            )
            // The glow image and alpha animation show that a scan is under way.
            fragment.fingerScanBttn.setImageResource(R.drawable.ic_glow)
            val anim = AnimationUtils.loadAnimation(fragment.context, R.anim.anim_alpha)
            fragment.fingerScanBttn.startAnimation(anim)
        }
        else -> {
            Toast.makeText(fragment.requireContext(),fragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show()
        }
    }
  }
}
