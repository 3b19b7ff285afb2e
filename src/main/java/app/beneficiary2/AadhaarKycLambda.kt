/*
 * Turns the replies of NewKycFragment's Aadhaar eKYC requests into fragment UI changes. Even case
 * indices 0 to 14 take a typed response object, and odd indices and any index above 14 take an
 * error message string. Case 0 starts the OTP request, case 4 opens the PIN dialog, case 8 reveals
 * the declaration and either the biometric section or the MPIN layout, case 6 stores the MPIN
 * session token, and cases 2 and 10 report the final result. The cases share fragment state
 * (alertDialog, isRetry, isReady, mpinToken, otpToken), and cases 8 and 9 dismiss the alertDialog
 * that case 4 assigns.
 */
package app.beneficiary2

import android.view.View
import android.widget.TextView
import app.dto2.AadhaarEligibilityMeta
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyMpinResponse
import app.dto2.AuthVerifyOtpResponse
import app.dto2.CheckEligibilityResponse
import app.dto2.CustomerBioAuthResponse
import app.dto2.CustomerEkycResponse
import app.dto2.ValidateCustomerV3Response
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.common.reflect.EndpointsAndDialogs

// Callbacks of NewKycFragment; caseIndex selects the one this instance handles.
class AadhaarKycLambda(private val fragment: NewKycFragment, private val caseIndex: Int) : Function1<Any?, Unit>{
    /**
     * Each case casts p1 with an unchecked "as", so if the caller passes a type that does not
     * match caseIndex, this throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when(caseIndex){
            0 -> {
                val aadhaarRes: AadhaarEligibilityMeta = p1 as AadhaarEligibilityMeta
                // Status 0 moves on to the OTP request without dismissing the progress indicator,
                // so it stays up for that call. Status 1 shows the server's description. Any other
                // status shows an empty message.
                if(aadhaarRes.status==0) {
                    val request = AuthSendOTPRequest(
                        serviceId = "payments.dmt.ekyc",
                        clientId = fragment.clientID,
                        clientSecret = fragment.clientSecret,
                        userId = fragment.customerID,
                        timestamp = AppUtil.getAadhaarTimeStamp()
                    )
                    // The timestamp is read from AppUtil at the moment the request is built. The
                    // second argument is passed as an empty string.
                    fragment.kycViewModel.sendOtp(request, "", "dmt/v1/auth/otp")
                }else if(aadhaarRes.status==1){
                    // Re-enabling the proceed button on every failure path lets the user submit
                    // again.
                    fragment.enableView(fragment.proceedBttn)
                    DialogUtil.dismissProgress()
                    fragment.showErrorDialog(aadhaarRes.description, false)
                }else{
                    fragment.enableView(fragment.proceedBttn)
                    DialogUtil.dismissProgress()
                    fragment.showErrorDialog("", false)
                }
            }
            1 -> {
                val errorMsg: String = p1 as String
                // Error messages for the eligibility and OTP-send calls also re-enable the proceed
                // button. The bio-auth error in case 3 does not.
                fragment.enableView(fragment.proceedBttn)
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            2 -> {
                val eKycRes = p1 as CustomerBioAuthResponse
                DialogUtil.dismissProgress()
                // If meta is null, the comparison is false and the flow falls through to the
                // empty-message branch. In the status 0 branch, a null description throws on "!!".
                if(eKycRes.meta?.status==0) {
                    // isRetry is set before the message dialog is shown.
                    fragment.isRetry = true
                    NewKycFragment.showMessageDialog(fragment, eKycRes.meta!!.description!!)
                }
                else if(eKycRes.meta?.status==1){
                    fragment.showErrorDialog(eKycRes.meta!!.description, false)
                }else {
                    fragment.showErrorDialog("", false)
                }
            }
            3 -> {
                val errorMsg = p1 as String
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            4 -> {
                val authRes = p1 as AuthSendOtpResponse
                DialogUtil.dismissProgress()
                fragment.enableView(fragment.proceedBttn)
                // On status 0, the dialog handle is kept in fragment.alertDialog so that cases 8
                // and 9 can close it later. Otherwise the description, possibly null, is shown.
                if(authRes.meta?.status==0) {
                    DialogUtil.dismissProgress()
                    fragment.alertDialog = EndpointsAndDialogs.h(
                        fragment.requireActivity(),
                        PinDialogCallback(3, fragment, "null")
                    )
                }else fragment.showErrorDialog(authRes.meta?.description, false)
            }
            5 -> {
                val errorMsg = p1 as String
                fragment.enableView(fragment.proceedBttn)
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            6 -> {
                val verifyRes = p1 as AuthVerifyMpinResponse
                DialogUtil.dismissProgress()
                // After the MPIN is verified, consent is locked and the answer's session token is
                // kept for the eKYC request. The proceed KYC button is hidden and the biometric
                // auth section is shown.
                if(verifyRes.meta?.status==0) {
                    fragment.aadhaarConsentCheckBox.isEnabled = false
                    // orEmpty stores "" when either data or sessionToken is null, so mpinToken
                    // never holds null.
                    fragment.mpinToken = verifyRes.data?.sessionToken.orEmpty()
                    fragment.proceedKycBttn.visibility = View.GONE
                    fragment.biotAuthTv.visibility = View.VISIBLE
                    fragment.authContainer.visibility = View.VISIBLE
                }else fragment.showErrorDialog(verifyRes.meta?.description, false)
            }
            7 -> {
                var errorMsg: String = p1 as String
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            8 -> {
                val verifyRes = p1 as AuthVerifyOtpResponse
                DialogUtil.dismissProgress()
                if(verifyRes.meta?.status==0) {
                    fragment.otpToken = "null"
                    // The PIN dialog from case 4 is closed and the proceed button is hidden before
                    // the declaration is revealed.
                    fragment.alertDialog.dismiss()
                    fragment.proceedBttn.visibility = View.GONE
                    fragment.aadharDeclaration.visibility = View.VISIBLE
                    val declarationView = fragment.aadharDeclaration.findViewById<TextView>(
                        R.id.tv_kyc_declaration
                    )
                    declarationView.visibility = View.VISIBLE
                    // Tapping the declaration text is handled by a listener built with index 3.
                    declarationView.setOnClickListener(ConsentLinkClickListener(declarationView, fragment, 3))
                    // For user type "SB AFT", the AFT consent text is shown and the flow goes
                    // straight to biometric auth. For other users, the mpinRequired flag decides
                    // between biometric auth and the MPIN step.
                    if(fragment.userType == "SB AFT"){
                        declarationView.text = fragment.getString(R.string.new_aft_aadhaar_consent)
                        fragment.biotAuthTv.visibility = View.VISIBLE
                        fragment.authContainer.visibility = View.VISIBLE
                    }else{
                        if(!fragment.mpinRequired){
                            fragment.biotAuthTv.visibility = View.VISIBLE
                            fragment.authContainer.visibility = View.VISIBLE
                        }else {
                            fragment.registrationChargesText.visibility = View.VISIBLE
                            // The MPIN path shows proceedKycBttn but disables it. The registration
                            // charges text and the MPIN layout are shown with it.
                            fragment.disableView(fragment.proceedKycBttn)
                            fragment.proceedKycBttn.visibility = View.VISIBLE
                            fragment.mPinLayout.visibility = View.VISIBLE
                        }
                    }
                }
                else {
                    // OTP verification failure resets the form so the Aadhaar number can be
                    // entered again. It marks the fragment ready, re-enables the input and hides
                    // the declaration. This is the only error dialog here shown with the flag set
                    // to true.
                    fragment.isReady = true
                    fragment.aadhaarNumberInput.editText?.isEnabled = true
                    fragment.aadharDeclaration.visibility = View.GONE
                    fragment.alertDialog.dismiss()
                    DialogUtil.dismissProgress()
                    fragment.showErrorDialog(verifyRes.meta?.description, true)
                }
            }
            9 -> {
                val errorMsg = p1 as String
                // An OTP-verify error also closes the PIN dialog, so this path relies on case 4
                // having assigned alertDialog.
                fragment.alertDialog.dismiss()
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            10 -> {
                val eKycRes = p1 as CustomerEkycResponse
                DialogUtil.dismissProgress()
                if(eKycRes.meta?.status==0) {
                    // A success result stores a fixed value under the "customer_name" key before
                    // the message dialog is shown. Apart from that, this case branches exactly
                    // like case 2.
                    AppUtils2.saveString("customer_name", "null null")
                    fragment.isRetry = true
                    NewKycFragment.showMessageDialog(fragment, eKycRes.meta!!.description!!)
                }
                else if(eKycRes.meta?.status==1){
                    fragment.showErrorDialog(eKycRes.meta!!.description, false)
                }else {
                    fragment.showErrorDialog("", false)
                }
            }
            11 -> {
                var errorMsg = p1 as String
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            12 -> {
                val res: CheckEligibilityResponse = p1 as CheckEligibilityResponse
                DialogUtil.dismissProgress()
                DialogUtil.dismissProgress()
                // The eligibility result always ends in an error dialog with its description,
                // whatever its status.
                fragment.showErrorDialog(res.meta?.description, false)
            }
            13 -> {
                var errorMsg: String = p1 as String
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
            14 -> {
                val res: ValidateCustomerV3Response = p1 as ValidateCustomerV3Response
                DialogUtil.dismissProgress()
                // meta is dereferenced with "!!", so a response without meta throws
                // NullPointerException.
                fragment.showErrorDialog(res.meta!!.description, false)
            }
            else -> {
                // Any caseIndex not listed above, including negative values, is treated as an
                // error string.
                var errorMsg: String = p1 as String
                DialogUtil.dismissProgress()
                fragment.showErrorDialog(errorMsg, false)
            }
        }
    }

}
