/*
 * Dispatches clicks on the KYC screen by action code, reading state from NewKycFragment and
 * starting the matching flow. Actions 0 and 1 decide whether this is a new DMT registration, then
 * start a fingerprint scan or face authentication once Aadhaar consent is ticked. Action 2 goes
 * back. Action 3 either requests an AFT KYC OTP or validates the entered Aadhaar number and
 * submits an eligibility check. Every other action verifies the retailer's MPIN after balance and
 * account checks. Network results go to the fragment's kycViewModel through
 * TransactionResponseObserver.
 */
package app.beneficiary2

import android.view.View
import app.debitcard.ui2.FunctionObserver
import app.dto2.AadhaarEligibilityRequest
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyMpinScope
import app.faceauth.FaceAuthManager
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import io.reactivex.Single
import sendmoney.viewmodel.TransactionResponseObserver

class KycActionClickListener(private val fragment: NewKycFragment?, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Registration is refused when the customer and retailer IDs are equal. The same
                // guard appears in action 1 and in the default branch, but actions 2 and 3 skip
                // it.
                if (fragment!!.customerID == fragment.retailerID) {
                    fragment.showErrorDialog(
                        "Sorry! Retailer and customer mobile number cannot be same for registration.",
                        false
                    )
                    return
                }
                // With the empty default, a missing preference never equals REGISTER_DMT, so the
                // flag below comes out false.
                val registrationType = AppUtils2.getPreference("registration_type", "")
                // With aftPhaseTwoEnabled, the new-DMT flag comes from the stored
                // registration_type preference. Otherwise it comes from the fragment's userType;
                // for example, userType "New DMT" gives true.
                val userTypSelected = if (fragment.aftPhaseTwoEnabled) {
                    registrationType == "REGISTER_DMT"
                } else fragment.userType == "New DMT"
                if (fragment.aadhaarConsentCheckBox.isChecked)
                    // The scan result is observed for the fragment's view lifecycle and handed to
                    // FingerprintVendorHandler together with the new-DMT flag.
                    BiometricDeviceController.getInstance().startScan(
                        fragment.requireContext()
                    ).observe(fragment.viewLifecycleOwner, FunctionObserver(FingerprintVendorHandler(fragment, userTypSelected), 10))
                else AppUtil.showErrorDialog(fragment.requireContext(), "Please provide consent for proceeding forward.")
            }

            1 -> {
                if (fragment!!.customerID == fragment.retailerID) {
                    fragment.showErrorDialog(
                        "Sorry! Retailer and customer mobile number cannot be same for registration.",
                        false
                    )
                    return
                }
                val registrationType = AppUtils2.getPreference("registration_type", "")
                val isNewDmt = if (fragment.aftPhaseTwoEnabled) {
                    registrationType == "REGISTER_DMT"
                } else fragment.userType == "New DMT"
                if (fragment.aadhaarConsentCheckBox.isChecked) {
                    // The same new-DMT decision as action 0 is passed here, along with the
                    // activity and the fragment itself.
                    FaceAuthManager.getInstance().startFaceAuth(fragment.requireActivity(), isNewDmt, false, fragment)
                } else AppUtil.showErrorDialog(fragment.requireContext(), "Please provide consent for proceeding forward.")
            }

            2 -> {
                fragment!!.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            3 -> {
                // The proceed button is disabled up front, on every path through this branch.
                fragment!!.disableView(fragment.proceedBttn)
                var isValid: Boolean = false
                // The SB AFT path needs no Aadhaar input; it builds an OTP request for the
                // payments.aft.kyc service keyed on the customer ID and sends it through the view
                // model.
                if ("SB AFT" == fragment.userType) {
                    var aftKycPayload =
                        AuthSendOTPRequest(
                            serviceId = "payments.aft.kyc",
                            clientId = fragment.clientID,
                            clientSecret = fragment.clientSecret,
                            userId = fragment.customerID,
                            timestamp = AppUtil.getAadhaarTimeStamp()
                        )
                    fragment.kycViewModel.sendOtp(
                        aftKycPayload,
                        "",
                        "remittance/v2/aft/register/auth/otp"
                    )
                } else {
                    val aadharNumberIp = fragment.aadhaarNumberInput
                    // validateExactLength receives an empty-input message, a wrong-length message
                    // and the required length of 12.
                    isValid = AppUtil.validateExactLength(
                        aadharNumberIp,
                        "Enter customer Aadhaar Number",
                        "Enter 12 digits Aadhaar number",
                        12
                    )
                    if (!isValid) {
                        fragment.disableView(fragment.proceedBttn)
                        return
                    }
                    // The same text then goes through isValidAadhaar, and a request is built only
                    // if both checks pass.
                    isValid = AppUtils2.isValidAadhaar(aadharNumberIp.editText?.text.toString())
                    if (isValid) {
                        val aadhaarNumber = aadharNumberIp.editText?.text.toString()
                        val token = fragment.clientToken
                        // A null or empty client token ends the branch without a progress dialog
                        // or any request.
                        if (token != null && token.isNotEmpty()) {
                            DialogUtil.showProgress(fragment.requireContext())
                            val kycViewModel = fragment.kycViewModel
                            val clientToken = fragment.clientToken!!
                            val requestDto = AadhaarEligibilityRequest(aadhaarNumber, null)
                            val repository = kycViewModel.repository
                            // The eligibility call is built inside Single.create from the token,
                            // request and repository. Its outcome goes to the view model's
                            // observer.
                            Single.create(androidx.transition.PanAndRequestSource(3, clientToken, requestDto, repository))
                                .subscribe(TransactionResponseObserver(kycViewModel, 6))
                        }
                    } else {
                        // A number of the right length that fails isValidAadhaar is flagged on the
                        // input layout itself.
                        aadharNumberIp.isErrorEnabled = true
                        aadharNumberIp.error = "Enter valid Aadhaar number"
                        fragment.disableView(fragment.proceedBttn)
                        return
                    }
                }
            }

            else -> {
                if (fragment!!.customerID == fragment.retailerID) {
                    fragment.showErrorDialog(
                        "Sorry! Retailer and customer mobile number cannot be same for registration.",
                        false
                    )
                    return
                }
                // A retailer balance below 10.0, for example 9.99, stops registration; exactly
                // 10.0 passes.
                if (fragment.retailerBalance < 10.0f) {
                    fragment.showErrorDialog(
                        "You do not have sufficient balance. Please maintain minimum balance of Rs.10.",
                        false
                    )
                    return
                }
                if (!fragment.retAccountActive) {
                    fragment.showErrorDialog(
                        "Sorry! Cannot proceed with customer registration as Retailer's account is not active.",
                        false
                    )
                    return
                }
                DialogUtil.showProgress(fragment.requireContext())
                val kycViewModel = fragment.kycViewModel
                // kycReference is force-unwrapped as the mpin, so it must be set before this
                // branch runs. The request is made as the retailer ID and scoped to the customer's
                // mobile number.
                kycViewModel.repository.verifyMpin(
                    fragment.otpToken,
                    AuthVerifyMpinRequest(serviceId = "payments.dmt.ekyc",
                        clientId = fragment.clientID, clientSecret = fragment.clientSecret, timestamp = AppUtil.getAadhaarTimeStamp(),
                        userId = fragment.retailerID,
                        mpin = fragment.kycReference!!,
                        scope = AuthVerifyMpinScope(mobileNumber = fragment.customerID)
                    ),
                    "dmt/v1/auth/mpin",
                    fragment.feSessionId
                ).subscribe(TransactionResponseObserver(kycViewModel, 2))
            }
        }
    }
}
