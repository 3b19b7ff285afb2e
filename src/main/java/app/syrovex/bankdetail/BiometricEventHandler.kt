/*
 * Handles the callbacks of the Aadhaar biometric fragment. The action code fixed at construction
 * decides how the untyped event is cast and handled. Action 0 takes the chosen device. For one
 * vendor it fetches device data in the background, and the result goes to BmdResponseListener. For
 * four other vendors it starts the scan at once. Actions 1 and 2 handle a device-data string and
 * an error. Any other action reads a verification Resource and either navigates to the summary
 * screen or shows error dialogs. Along the way it reads and writes the fragment's binding,
 * referenceId and aadhaarOtpDataModel.
 */
package app.syrovex.bankdetail

import android.view.View
import progress.hideProgress
import android.widget.Toast
import androidx.core.os.bundleOf
import com.garnerex.core.biometric.utils.GlobalSetting.Vendor
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.biometricnetwork.BmdDataTask
import com.ralbevex.onboarding.biometricnetwork.FetchDevicedataRequestDTO
import com.ralbevex.onboarding.biometricnetwork.RetailerErrorModel
import com.ralbevex.onboarding.biometricnetwork.ThreadUtils
import com.ralbevex.onboarding.data.AadharBiometricResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexConfig
import biometric.device.BiometricDeviceController
import device.model.DeviceModel
import app.util.ErrorDialogHelper

/**
 * Implementing Function1 lets an instance be passed anywhere an (Any?) -> Unit callback is
 * expected. Each instance serves exactly one action code.
 */
class BiometricEventHandler(private val fragment: SyroVexAadhaarBiometricFragment, private val action: Int) :
    Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        when (action) {
            0 -> {
                // The cast throws a ClassCastException when the event is null or is not a
                // DeviceModel.
                val deviceDetails = event as DeviceModel
                fragment.binding!!.tvHeading.visibility = View.GONE
                fragment.binding!!.tvHeading.text = ""
                // This vendor needs device data from the server before scanning. referenceId is
                // set first because BmdResponseListener later reads it to build the decryption
                // keys.
                if (deviceDetails.device == Vendor.SECUGEN) {
                    fragment.referenceId = deviceDetails.deviceSerialNumber
                    val reqDTO = FetchDevicedataRequestDTO(fragment.referenceId)
                    // The fetch runs on a single-threaded executor, so requests submitted one
                    // after another run in order, off the calling thread.
                    ThreadUtils.getSingleThreadedExecutor().submit(
                        BmdDataTask(
                            reqDTO,
                            SyroVexConfig.appContext,
                            BmdResponseListener(fragment)
                        )
                    )
                } else if (deviceDetails.device == Vendor.MANTRA || deviceDetails.device == Vendor.MORPHO
                    || deviceDetails.device == Vendor.STARTEK || deviceDetails.device == Vendor.PRECISION
                ) {
                    // These vendors scan straight away, with an empty string as the last argument.
                    // A vendor that is in neither branch gets no scan, and only the heading is
                    // cleared.
                    BiometricDeviceController.defaultConfig.getInstance().launchVendorScan(
                        fragment.requireActivity(), true, fragment, ""
                    )
                }
            }
            1 -> {
                val res = event as String
                fragment.hideProgress()
                // This path launches the scan with null as the last argument. DeviceDataObserver,
                // by contrast, passes the decrypted password there.
                BiometricDeviceController.defaultConfig.getInstance()
                    .launchVendorScan(fragment.requireContext(), true, fragment, null)
                SyroVexAadhaarBiometricFragment.startGlowAnimation(fragment)
            }
            2 -> {
                // The cast is nullable, so a null event still shows a toast, and it reads "Error:
                // null".
                val error = event as RetailerErrorModel?
                fragment.hideProgress()
                Toast.makeText(
                    fragment.requireContext(), "Error: ${error?.msg}", Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // data and message are checked separately, so a Resource that carries both runs
                // both blocks and can show two dialogs.
                val res = event as Resource<*>
                if (res.data != null) {
                    // Progress is hidden only while the fragment is still attached to an activity.
                    if (fragment.activity != null) {
                        fragment.hideProgress()
                    }
                    if ((res.data as MetaAndData<*>).isSuccessful()) {
                        val data = (res.data as MetaAndData<*>).data as AadharBiometricResponseDto?

                        val model = if (data == null || data.firstName == null) {
                            null
                        } else {
                            // aadhaar, pan, email and altNumber are copied from the fragment's
                            // existing model, and each is null if that model is null. Name and dob
                            // come from the response.
                            AadhaarOtpDataModel(
                                fragment.aadhaarOtpDataModel?.aadhaar, fragment.aadhaarOtpDataModel?.pan,
                                fragment.aadhaarOtpDataModel?.email, fragment.aadhaarOtpDataModel?.altNumber,
                                data.firstName, data.middleName, data.lastName, data.dob
                            )
                        }
                        val bundle = bundleOf(
                            "aadhaarOtpModel" to model
                        )
                        fragment.navController.navigate(
                            R.id.action_syroVexAadharBiometricFragment_to_syroVexSummaryFragment, bundle
                        )
                    } else {
                        FirebaseUtil.logEvent("View_${SyroVexBaseFragment.flowName}_Syrovex_FrgAdharBio_VfyIssue_Dlg")
                        // Shows the response's error list with the meta description. A missing
                        // description becomes an empty string.
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            (res.data as MetaAndData<*>).errors,
                            (res.data as MetaAndData<*>).meta?.description ?: ""
                        )
                    }
                }
                if (res.message != null) {
                    FirebaseUtil.logEvent("View_${SyroVexBaseFragment.flowName}_Syrovex_FrgAdharBio_VfyIssue_Dlg")
                    fragment.hideProgress()
                    // message is taken as a non-null String here because the enclosing check has
                    // just ruled out null.
                    val errorDescription: String = res.message
                    // A JSON message is read as a MetaAndData error body; any other text, or a body
                    // without a meta description, gets the generic connection text.
                    val errorResponse = if (AppUtils.isJSONValid(errorDescription)) {
                        app.collections.unsigned.SharedHelpers.g(errorDescription, MetaAndData::class.java) as MetaAndData<*>?
                    } else null
                    DialogUtils.customGenericDialog(
                        fragment.requireContext(),
                        errorResponse?.meta?.description
                            ?: "We are not able to connect to the servers. Please try again later.",
                        "Error"
                    )
                }
            }
        }
    }
}
