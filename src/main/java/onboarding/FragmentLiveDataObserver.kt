/*
 * Reacts to LiveData results during retailer onboarding, with kind choosing which stream an
 * instance handles. Most branches first dismiss the progress dialog. They then do one of several
 * things: reset the fragment's submitted flag and reopen the vendor scan, pass an authentication
 * failure message to the fragment, copy the entered PAN and Aadhaar into
 * OnboardingFragment.sharedState, show a server error and re-enable biometric capture, or route a
 * detected device. The fragment's binding, consentViewModel and submitted flag are the state it
 * works with.
 */
package onboarding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.utils.GlobalSetting.Vendor
import com.pridelor.merchant.R
import app.dto.extra.RetailerErrorModel
import app.network.dto.FetchDeviceDataRequest
import app.viewmodel7.BcDetailsViewModel
import device.model.DeviceModel

internal class FragmentLiveDataObserver(
    private val fragment: RetailerOnboardKuaFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The observed type is never instantiated, so any non-null value fails the cast
                if (value != null) throw ClassCastException()
                DialogUtil.dismissProgress()

                throw NullPointerException()
            }
            1 -> {
                // Only the value's type is checked, and the scan reopens whatever the string
                // holds.
                value as String?
                fragment.submitted = false
                DialogUtil.dismissProgress()
                val controller = BiometricDeviceController.defaultConfig.getActivityContext()
                val requireContext = fragment.requireContext()
                controller.launchVendorScan(requireContext, true, fragment, null)
            }
            2 -> {
                val model = value as RetailerErrorModel?
                DialogUtil.dismissProgress()
                // Kinds 2 and 5 behave alike, and a null model passes a null message to
                // handleAuthFailure.
                fragment.handleAuthFailure(model?.msg)
            }
            3 -> {
                // The observed type is never instantiated, so any non-null value fails the cast
                if (value != null) throw ClassCastException()
                DialogUtil.dismissProgress()
                AppUtils2.hideLoader()

                OnboardingFragment.sharedState.apply {
                    this.custName = "null null"
                    // PAN is stored only when the PAN checkbox is ticked. Otherwise pan is set to
                    // null, replacing any earlier value.
                    this.pan = if ((fragment.binding.panCheckBox as CheckBox).isChecked)
                        fragment.binding.panInputLayout.editText!!.text.toString()
                    else
                        null

                    val aadhaarNumber = fragment.binding.aadhaarInputLayout.editText!!.text.toString()
                    this.aadhaarId = aadhaarNumber
                    // A 12-character entry is tagged "A", and any other length, such as 16
                    // characters, is tagged "V".
                    this.aadhaarNumType = if (aadhaarNumber.length == 12) "A" else "V"
                }

                throw NullPointerException()
            }
            4 -> {
                val errorMessage = value as String?
                fragment.submitted = false
                DialogUtil.dismissProgress()
                AppUtils2.hideLoader()

                // A non-null message is shown in a dialog, and the face and fingerprint icons are
                // re-enabled and reset to their default drawables so capture can be tried again.
                // Null falls back to a generic connection toast.
                if (errorMessage != null) {
                    AppUtil.showMessageDialog(fragment.requireActivity(), errorMessage)
                    (fragment.binding.fingerprintImage as ImageView).isEnabled = true
                    (fragment.binding.faceImage as ImageView).isEnabled = true
                    (fragment.binding.faceImage as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_face)
                    )
                    (fragment.binding.fingerprintImage as ImageView).setImageDrawable(
                        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_finger_print)
                    )
                } else {
                    AppUtil.showErrorToast(fragment.getString(R.string.unable_to_connect_servers))
                }
            }
            5 -> {
                val model = value as RetailerErrorModel?
                DialogUtil.dismissProgress()
                fragment.handleAuthFailure(model?.msg)
            }
            else -> {
                // This branch serves every kind above 5 and casts to a non-null DeviceModel, so a
                // null value throws here.
                val deviceModel = value as DeviceModel
                // The device error text is hidden and emptied before routing, so an earlier
                // device's message does not linger.
                fragment.binding.deviceErrorText.visibility = View.GONE
                fragment.binding.deviceErrorText.text = ""

                when (deviceModel.device) {
                    // SECUGEN needs a device-data request first. A progress dialog opens and the
                    // serial number is sent through consentViewModel, and the call is skipped when
                    // that value is null.
                    Vendor.SECUGEN -> {
                        DialogUtil.showProgress(fragment.getActivity())
                        val fetchDeviceDataRequest =
                            FetchDeviceDataRequest(deviceModel.deviceSerialNumber)
                        val quoteViewModel =
                            fragment.consentViewModel.value as BcDetailsViewModel?
                        quoteViewModel?.submitDto(fetchDeviceDataRequest)
                    }
                    // These five vendors go straight to the scan, as kind 1 does, but leave
                    // submitted unchanged.
                    Vendor.MANTRA,
                    Vendor.MORPHO,
                    Vendor.STARTEK,
                    Vendor.PRECISION,
                    Vendor.ARATEK -> {
                        val controller = BiometricDeviceController.defaultConfig.getActivityContext()
                        val requireContext = fragment.requireContext()
                        controller.launchVendorScan(requireContext, true, fragment, null)
                    }
                    else -> {
                        // Any other vendor gets a short toast and no scan.
                        var string = fragment.getString(R.string.device_not_registered)
                        Toast.makeText(fragment.requireContext(), string, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
