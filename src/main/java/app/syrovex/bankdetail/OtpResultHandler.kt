/*
 * Handles the result of an OTP request for the Aadhaar OTP screen, with the branch picked by the
 * mode given at construction: mode 0 or any other value. In mode 0, a successful response with
 * meta status 0 shows its description as a toast. In the other branch, success builds an
 * AadhaarOtpDataModel from the response and the fragment's stored input, then navigates to the
 * summary screen. Failed data responses and any message log a Firebase event whose name includes
 * flowName and show an error dialog. Each branch uses its own event name, and the data and message
 * checks are independent, so both can run for one Resource.
 */
package app.syrovex.bankdetail

import android.widget.Toast
import androidx.core.os.bundleOf
import app.util.ErrorDialogHelper
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.data.response.SyroVexVerifyOtpResponseDto
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexEnterAadhaarOtpFragment
import progress.hideProgress

/**
 * mode is a val, so a given instance takes the same branch on every call.
 */
class OtpResultHandler(
    val fragment: SyroVexEnterAadhaarOtpFragment,
    val mode: Int
) : Function1<Resource<*>, Unit> {
    override fun invoke(result: Resource<*>) {
        with(fragment) {
            when (mode) {
                0 -> {
                    if (result.data != null) {
                        // Progress is hidden for any data response, whether it succeeded or not.
                        hideProgress()
                        if ((result.data as MetaAndData<*>).isSuccessful()) {
                            // A successful response with any other status shows nothing further.
                            if ((result.data as MetaAndData<*>).meta?.status == 0) {
                                Toast.makeText(
                                    requireContext(),
                                    (result.data as MetaAndData<*>).meta?.description,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            // The bundle comes from AnalyticsAndTextHelpers.d, given this event
                            // type and the key eventName. The name actually logged is what
                            // StringHelpers.o returns for a space, the event type and an
                            // underscore.
                            val eventType = "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgEaoResndOtp_Issue_Dlg"
                            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventType, "eventName")
                            val eventName = androidx.compose.foundation.shape.StringHelpers.o(" ", eventType, "_")
                            // A fixed version_name string is added before logging through the
                            // Firebase instance for the application context.
                            bundle.putString("version_name", "25.9.36")
                            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                            // The failed response's errors go to the shared dialog, and a null
                            // description is passed as an empty string.
                            ErrorDialogHelper.show(requireContext(), (result.data as MetaAndData<*>).errors, (result.data as MetaAndData<*>).meta?.description?: "")
                        }
                    }
                    // Runs whether or not data was present and logs the same event as the
                    // failed-data case in this mode.
                    if (result.message != null) {
                        val eventType = "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgEaoResndOtp_Issue_Dlg"
                        val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventType, "eventName")
                        val eventName = androidx.compose.foundation.shape.StringHelpers.o(" ", eventType, "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                        hideProgress()

                        val message = result.message
                        if (AppUtils.isJSONValid(message)) {
                            // The dialog text is parsed from the message; without a description
                            // the fixed connection text is shown.
                            val message1 = (app.collections.unsigned.SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>?)?.meta?.description
                            if (message1 == null)
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    "We are not able to connect to the servers. Please try again later.",
                                    ""
                                )
                            else
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    message1,
                                    "Error"
                                )

                        } else {
                            // Any message that is not valid JSON gets the fixed connection text,
                            // with an empty second argument.
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                "We are not able to connect to the servers. Please try again later.",
                                ""
                            )
                        }
                    }
                }

                else -> {
                    // Every mode other than 0 takes this branch.
                    if (result.data != null) {
                        hideProgress()
                        if ((result.data as MetaAndData<*>).isSuccessful()) {
                            // The payload is cast to SyroVexVerifyOtpResponseDto. First name, last
                            // name and date of birth come from it, while aadhaar, pan, email,
                            // altNumber and middleName come from the fragment's otpDataModel, each
                            // null if that model is null. A null payload makes the whole model
                            // null.
                            val syroVexVerifyOtpResponseDto =
                                (result.data as MetaAndData<*>).data as SyroVexVerifyOtpResponseDto?
                            val aadhaarOtpModel1 = syroVexVerifyOtpResponseDto?.let { it ->
                                AadhaarOtpDataModel(
                                    otpDataModel?.aadhaar,
                                    otpDataModel?.pan,
                                    otpDataModel?.email,
                                    otpDataModel?.altNumber,
                                    it.firstName,
                                    otpDataModel?.middleName,
                                    it.lastName,
                                    it.dob
                                )
                            }
                            // The summary screen receives the model under aadhaarOtpModel, which
                            // may be null, and the fragment's flowName under whichFlow.
                            val bundle = bundleOf("aadhaarOtpModel" to aadhaarOtpModel1)
                            bundle.putString("whichFlow", flowName)
                            navController.navigate(
                                R.id.action_syroVexEnterAadhaarOtpFragment_to_syroVexSummaryFragment,
                                bundle
                            )
                        } else {
                            // This logs a different event from mode 0, built the same way, and
                            // then shows the response's errors.
                            val eventType = "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgEntAdharOtp_Issue_Dlg"
                            val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventType, "eventName")
                            val eventName = androidx.compose.foundation.shape.StringHelpers.o(" ", eventType, "_")
                            bundle.putString("version_name", "25.9.36")
                            FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                            ErrorDialogHelper.show(requireContext(), (result.data as MetaAndData<*>).errors, (result.data as MetaAndData<*>).meta?.description?: "")
                        }
                    }
                    // As in mode 0, this runs independently of the data check and logs the same
                    // event as the failed-data case before the dialog.
                    if (result.message != null) {
                        val eventType = "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgEntAdharOtp_Issue_Dlg"
                        val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventType, "eventName")
                        val eventName = androidx.compose.foundation.shape.StringHelpers.o(" ", eventType, "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                        hideProgress()
                        val message = result.message
                        if (AppUtils.isJSONValid(message)) {
                            // As in mode 0, the dialog text is parsed from the message.
                            val message1 = (app.collections.unsigned.SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>?)?.meta?.description
                            if (message1 == null)
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    "We are not able to connect to the servers. Please try again later.",
                                    ""
                                )
                            else
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    message1,
                                    "Error"
                                )
                        } else {
                            // Messages that are not valid JSON get the fixed connection text.
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                "We are not able to connect to the servers. Please try again later.",
                                ""
                            )
                        }
                    }
                }
            }
        }
    }
}
