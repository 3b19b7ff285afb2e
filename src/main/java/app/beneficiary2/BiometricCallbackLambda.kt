/*
 * Handles AftBioAuthFragment's callbacks for biometric authentication and device selection. Cases
 * 0 and 1 report a failure and clear the shared loading flag. Cases 2 and 3 handle the bio-auth
 * response or its error. Every other index takes a DeviceModel and starts a capture according to
 * its vendor. Results reach the rest of the screen through sharedRetailerViewModel's success,
 * result and loading values and through fragment.errorDialog.
 */
package app.beneficiary2

import android.view.animation.AnimationUtils
import android.widget.Toast
import app.dto2.CustomerBioAuthResponse
import app.network.dto.FetchDeviceDataRequest
import app.sendmoney.FragmentCallback2
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import com.google.common.reflect.EndpointsAndDialogs
import device.model.DeviceModel

// Callbacks of AftBioAuthFragment; caseIndex selects the one this instance handles.
class BiometricCallbackLambda(private val fragment: AftBioAuthFragment, private val caseIndex: Int) : Function1<Any?, Unit>{
    /**
     * p1 is cast without a check, so the wrong type for a given caseIndex throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when(caseIndex){
            0 -> {
                // Case 0 ignores p1 and always shows a fixed message.
                DialogUtil.dismissProgress()
                fragment.sharedRetailerViewModel.loading.postValue(false)
                fragment.showError(msg = "Something went wrong!!")
            }
            1 ->{
                val errorMsg: String = p1 as String
                DialogUtil.dismissProgress()
                fragment.sharedRetailerViewModel.loading.postValue(false)
                fragment.showError(msg = errorMsg)
            }
            2 -> {
                val eKycRes = p1 as CustomerBioAuthResponse
                DialogUtil.dismissProgress()
                // A null meta falls through to the empty-message branch. On status 0, a null
                // description throws on "!!".
                if(eKycRes?.meta?.status==0) {
                    // success is posted as true and result as null before the dialog is created,
                    // and the dialog handle is kept in fragment.errorDialog.
                    fragment.sharedRetailerViewModel.success.postValue(true)
                    fragment.sharedRetailerViewModel.result.postValue(null)
                    fragment.errorDialog = EndpointsAndDialogs.g(
                        fragment.requireActivity(),
                        eKycRes.meta!!.description!!,
                        false,
                        FragmentCallback2(fragment, 1),
                        false
                    )
                }else if(eKycRes?.meta?.status == 1){
                    fragment.showError(msg = eKycRes.meta!!.description)
                }else {
                    fragment.showError(msg = "")
                }
            }
            3 -> {
                // Unlike case 1, this error path leaves the shared loading flag unchanged.
                val errorMsg = p1 as String
                DialogUtil.dismissProgress()
                fragment.showError(msg = errorMsg)
            }
            else -> {
                val deviceModel = p1 as DeviceModel
                // SecuGen devices first fetch device data by serial number through
                // fetchDeviceDataViewModel and show progress during the call. The listed vendors
                // launch a scan directly and animate the biometric icon. Any other vendor only
                // gets a "device not registered" toast.
                when (deviceModel.device){
                    GlobalSetting.Vendor.SECUGEN -> {
                        val request = FetchDeviceDataRequest(deviceModel.deviceSerialNumber)
                        DialogUtil.showProgress(fragment.activity)
                        fragment.fetchDeviceDataViewModel.submitDto(request)
                    }
                    GlobalSetting.Vendor.MANTRA, GlobalSetting.Vendor.MORPHO, GlobalSetting.Vendor.STARTEK, GlobalSetting.Vendor.PRECISION, GlobalSetting.Vendor.ARATEK-> {
                        BiometricDeviceController.getInstance()
                            .launchVendorScan(fragment.requireContext(), false, fragment, null)
                        fragment.bioIcon.setImageResource(R.drawable.ic_glow)
                        val aniFadeIn = AnimationUtils.loadAnimation(fragment.context,
                            R.anim.anim_alpha)
                        fragment.bioIcon.startAnimation(aniFadeIn)
                    }
                    else -> Toast.makeText(fragment.requireContext(),fragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
