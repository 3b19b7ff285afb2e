/*
 * Handles results from several LiveData streams of RetailerEsignRegisterFragment, with index
 * choosing the branch. Most branches dismiss the progress dialog, then report an error through the
 * owner's error fragment, a toast or a dialog. A successful registration reply replaces the login
 * container with a FragmentResult. Branch 0 keeps progress up and schedules DelayedTask 1 to poll
 * again, and branch 5 routes a biometric device either to a device-data request through
 * kycViewModel or to the vendor scan. The owner's binding and view models are read directly, so
 * the owner must still be attached.
 */
package onboarding

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.dto.MetaResponseDTO
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import device.model.DeviceModel
import app.network.dto.FetchDeviceDataRequest
import app.dto.extra.RetailerErrorModel

class BiometricObserver(
    @JvmField val owner: RetailerEsignRegisterFragment,
    @JvmField val index: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        val retailerEsignRegisterFragment = owner
        when (index) {
            0 -> {

                // Closes any dialog already showing before opening a fresh one. The show is
                // skipped when the owner has no activity.
                DialogUtil.dismissProgress()
                if (retailerEsignRegisterFragment.activity != null) {
                    DialogUtil.showProgress(retailerEsignRegisterFragment.activity)
                }
                // Polls again after owner.timeoutMs milliseconds through DelayedTask index
                // 1. Progress stays visible until that reply arrives.
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(owner, 1), owner.timeoutMs)


            }

            1 -> {

                // Reply to registration. A null dto, or one whose code is null or empty, only
                // closes the progress and shows nothing.
                val dto = data as MetaResponseDTO?

                DialogUtil.dismissProgress()
                if ((dto != null) && (dto.getCode().isNullOrEmpty().not())) {
                    val message = dto.description
                    val status = dto.getStatus()
                    // Only a status whose integer value is 0 counts as success. Any other status
                    // opens the error fragment with the description, or with the generic message
                    // when the description is empty.
                    if (status != null && status.toInt() == 0) {
                        val finalMsg = if (message.isNullOrEmpty()) {
                            retailerEsignRegisterFragment.getString(R.string.retailer_account_success_msg)
                        } else {
                            message
                        }
                        // The result screen gets whichFragmentToLoad 30, code 0 and the message,
                        // and replaces the content of frag_container_login. A null activity skips
                        // the transaction.
                        val fragmentResult = FragmentResult()
                        val bundle = Bundle()
                        bundle.putInt("whichFragmentToLoad", 30)
                        bundle.putInt("code", 0)
                        bundle.putString("onboardMsg", finalMsg)
                        fragmentResult.setArguments(bundle)
                        val activity = retailerEsignRegisterFragment.activity
                        activity?.supportFragmentManager
                            ?.beginTransaction()
                            ?.replace(R.id.frag_container_login, fragmentResult)
                            ?.commit()
                    } else {
                        retailerEsignRegisterFragment.openErrorFragment(if (message.isNullOrEmpty()) retailerEsignRegisterFragment.getString(R.string.something_went_wrong) else message)
                    }
                }
            }

            2 -> {

                // This is a non-null cast, so a null or non-String value throws here.
                val error = data as String
                DialogUtil.dismissProgress()
                retailerEsignRegisterFragment.openErrorFragment(error)
            }

            3 -> {

                DialogUtil.dismissProgress()
            }

            4 -> {

                val message2 = data as String?

                DialogUtil.dismissProgress()
                // A null message falls back to the unable-to-connect string.
                if (message2 != null) {
                    AppUtil.showErrorToast(message2)
                } else {
                    AppUtil.showErrorToast(retailerEsignRegisterFragment.getString(R.string.unable_to_connect_servers))
                }
            }

            5 -> {

                val deviceModel = data as DeviceModel

                // Hides the device prompt, then acts by vendor. SECUGEN sends a
                // FetchDeviceDataRequest with the serial number through kycViewModel under a
                // progress dialog. The five vendors listed next go straight to the vendor scan,
                // and any other vendor gets a device-not-registered toast.
                retailerEsignRegisterFragment.binding.tvBiometricDevice.visibility = View.GONE
                val selectedDevice = deviceModel.device
                if (selectedDevice == GlobalSetting.Vendor.SECUGEN) {
                    DialogUtil.showProgress(retailerEsignRegisterFragment.activity)
                    retailerEsignRegisterFragment.kycViewModel
                        .submitDto(FetchDeviceDataRequest(deviceModel.deviceSerialNumber))
                } else if (selectedDevice == GlobalSetting.Vendor.MANTRA || selectedDevice == GlobalSetting.Vendor.MORPHO || selectedDevice == GlobalSetting.Vendor.STARTEK || selectedDevice == GlobalSetting.Vendor.PRECISION || selectedDevice == GlobalSetting.Vendor.ARATEK) {
                    BiometricDeviceController.getInstance().launchVendorScan(
                        retailerEsignRegisterFragment.requireContext(),
                        false,
                        retailerEsignRegisterFragment,
                        null
                    )
                } else {
                    Toast.makeText(
                        retailerEsignRegisterFragment.requireContext(),
                        retailerEsignRegisterFragment.getString(R.string.device_not_registered),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            6 -> {

                DialogUtil.dismissProgress()
                throw NullPointerException()
            }

            7 -> {

                val message3 = data as String?

                DialogUtil.dismissProgress()
                retailerEsignRegisterFragment.openErrorFragment(message3)
            }

            8 -> {

                DialogUtil.dismissProgress()
                throw NullPointerException()
            }

            9 -> {

                DialogUtil.dismissProgress()
                // Launches the vendor scan with the same arguments as branch 5.
                BiometricDeviceController.getInstance().launchVendorScan(
                    retailerEsignRegisterFragment.requireContext(),
                    false,
                    retailerEsignRegisterFragment,
                    null
                )
            }

            10 -> {

                DialogUtil.dismissProgress()
                AppUtils2.clearData()
                throw NullPointerException()
            }

            11 -> {

                val errorModel = data as RetailerErrorModel?
                if (errorModel?.isError!!) {
                    DialogUtil.dismissProgress()
                    AppUtils2.clearData()
                    retailerEsignRegisterFragment.openErrorFragment(errorModel!!.msg)
                }
            }

            else -> {

                val message4 = data as String?
                DialogUtil.dismissProgress()
                // Stored data is cleared before reporting. With a message, it shows an error
                // dialog and re-enables the fingerprint and face buttons with their default icons
                // so both can be tapped again. Without one, it toasts the unable-to-connect
                // string.
                AppUtils2.clearData()
                if (message4 != null) {
                    AppUtil.showErrorDialog(retailerEsignRegisterFragment.requireActivity(), message4)
                    retailerEsignRegisterFragment.binding.ivFingerPrint.setEnabled(true)
                    retailerEsignRegisterFragment.binding.ivFaceAuth.setEnabled(true)
                    retailerEsignRegisterFragment.binding.ivFaceAuth
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                retailerEsignRegisterFragment.requireContext(),
                                R.drawable.ic_face
                            )
                        )
                    retailerEsignRegisterFragment.binding.ivFingerPrint
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                retailerEsignRegisterFragment.requireContext(),
                                R.drawable.ic_finger_print
                            )
                        )
                } else {
                    AppUtil.showErrorToast(retailerEsignRegisterFragment.getString(R.string.unable_to_connect_servers))
                }
            }
        }
    }

}
