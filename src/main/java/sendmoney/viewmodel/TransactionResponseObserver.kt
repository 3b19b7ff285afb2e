/*
 * Maps authentication and eKYC results onto TransactionViewModel fields by callbackType: 0 and 1
 * send OTP, 2 and 4 verify MPIN, 3 and 5 verify OTP, 6 Aadhaar eligibility, 7 bio auth, 8 eKYC,
 * and any other value UID validation. A success copies code, metaDescription and status into a
 * type-specific meta object, wraps it in a response and posts it to the matching result field. For
 * most types, code AH005 posts a fixed expiry message to the matching error field instead. In each
 * pair, the lower type uses registration wording and the higher one transaction wording. A thrown
 * error posts its message to the same error field.
 */
package sendmoney.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import app.dto2.AadhaarEligibilityMeta
import app.dto2.AuthSendOtpMeta
import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyMpinMeta
import app.dto2.AuthVerifyMpinResponse
import app.dto2.AuthVerifyOTPMeta
import app.dto2.AuthVerifyOtpResponse
import app.dto2.CustomerBioAuthMeta
import app.dto2.CustomerBioAuthResponse
import app.dto2.CustomerEkycMeta
import app.dto2.CustomerEkycResponse
import app.dto2.ValidateUidMeta
import app.dto2.ValidateUidResponse
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

class TransactionResponseObserver(val vm: TransactionViewModel, val callbackType: Int) :
    SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        // Added to the view model's composite so the pending call is cancelled along with it.
        vm.disposables.add(d)
    }

    override fun onSuccess(t: Any) {
        // Throws ClassCastException if the emitted value is not an APBCommonRestResponse.
        handleResponse(t as APBCommonRestResponse<*>)
    }

    override fun onError(e: Throwable) {
        // Error routing follows the same pairs as success: 0 and 1 share sendOtpError, 3 and 5
        // share verifyOtpError, and 2 and 4 share verifyMpinError.
        when (callbackType) {
            0 -> {
                vm.sendOtpError.postValue(e.message)
            }
            1 -> {
                vm.sendOtpError.postValue(e.message)
            }
            3 -> {
                vm.verifyOtpError.postValue(e.message)
            }
            5 -> {
                vm.verifyOtpError.postValue(e.message)
            }
            2 -> {
                vm.verifyMpinError.postValue(e.message)
            }
            4 -> {
                vm.verifyMpinError.postValue(e.message)
            }
            6 -> {
                vm.aadhaarEligibilityError.postValue(e.message)
            }
            7 -> {
                vm.bioAuthError.postValue(e.message)
            }
            8 -> {
                vm.ekycError.postValue(e.message)
            }
            else -> {
                // Reached for 9 and any other type not listed, matching the UID validation branch
                // of handleResponse.
                vm.validateUidError.postValue(e.message)
            }
        }
    }

    private fun handleResponse(t: APBCommonRestResponse<*>) {
        when (callbackType) {
            0 -> {
                // The meta and response objects are built even when AH005 means they are
                // discarded.
                val meta = AuthSendOtpMeta(t.code,t.metaDescription,t.status)
                val otpResponse = AuthSendOtpResponse(meta)
                if(t.code.equals("AH005")) {
                    // Type 0 belongs to the registration flow, so the expiry text names the
                    // registration session.
                    vm.sendOtpError.postValue("Sorry! Customer registration session is expired. Please initiate the registration again.")
                }
                else{
                    vm.sendOtpResult.postValue(otpResponse)
                }
            }
            1 -> {
                val meta = AuthSendOtpMeta(t.code,t.metaDescription,t.status)
                val otpResponse = AuthSendOtpResponse(meta)
                if(t.code.equals("AH005")) {
                    // Same send-OTP handling as type 0, but the expiry text names the transaction
                    // session.
                    vm.sendOtpError.postValue("Sorry! Transaction session is expired. Please initiate the transaction again.")
                }
                else{
                    vm.sendOtpResult.postValue(otpResponse)
                }
            }
            2 -> {
                val meta = AuthVerifyMpinMeta(t.code,t.metaDescription,t.status)
                // Type 2 is the registration counterpart of type 4; both post to verifyMpinResult
                // or verifyMpinError.
                val otpResponse = AuthVerifyMpinResponse(meta)
                if(t.code.equals("AH005")) {
                    vm.verifyMpinError.postValue("Sorry! Customer registration session is expired. Please initiate the registration again.")
                }
                else{
                    vm.verifyMpinResult.postValue(otpResponse)
                }
            }
            4 -> {
                val meta = AuthVerifyMpinMeta(t.code,t.metaDescription,t.status)
                val otpResponse = AuthVerifyMpinResponse(meta)
                if(t.code.equals("AH005")) {
                    // Type 4 gives the transaction-session wording for an MPIN check.
                    vm.verifyMpinError.postValue("Sorry! Transaction session is expired. Please initiate the transaction again.")
                }
                else{
                    vm.verifyMpinResult.postValue(otpResponse)
                }
            }
            3 -> {
                val meta = AuthVerifyOTPMeta(t.code,t.metaDescription,t.status)
                val otpResponse = AuthVerifyOtpResponse(meta)
                if(t.code.equals("AH005")) {
                    // Type 3 is the registration counterpart of type 5 for OTP verification.
                    vm.verifyOtpError.postValue("Sorry! Customer registration session is expired. Please initiate the registration again.")
                }
                else{
                    vm.verifyOtpResult.postValue(otpResponse)
                }
            }
            5 -> {
                val meta = AuthVerifyOTPMeta(t.code,t.metaDescription,t.status)
                val otpResponse = AuthVerifyOtpResponse(meta)
                if(t.code.equals("AH005")) {
                    // Type 5 gives the transaction-session wording for OTP verification.
                    vm.verifyOtpError.postValue("Sorry! Transaction session is expired. Please initiate the transaction again.")
                }
                else{
                    vm.verifyOtpResult.postValue(otpResponse)
                }
            }
            6 -> {
                val meta = AadhaarEligibilityMeta(t.code,t.metaDescription,t.status)
                // Type 6 posts the meta itself with no wrapper and no AH005 check, so an AH005
                // response arrives here as a normal result.
                vm.aadhaarEligibilityResult.postValue(meta)
            }
            7 -> {
                val meta = CustomerBioAuthMeta(t.code,t.metaDescription,t.status)
                val bioAuthResponse = CustomerBioAuthResponse(meta)
                // For strings, == gives the same result as the equals calls in the other branches.
                if(t.code == "AH005")
                {
                    vm.bioAuthError.postValue("Sorry! Customer registration session is expired. Please initiate the registration again.")
                }
                else{
                    vm.bioAuthResult.postValue(bioAuthResponse)
                }
            }
            8 -> {
                val meta = CustomerEkycMeta(t.code,t.metaDescription,t.status)
                val ekycResponse = CustomerEkycResponse(meta)
                if(t.code.equals("AH005")) {
                    // eKYC uses only registration wording, like type 7.
                    vm.ekycError.postValue("Sorry! Customer registration session is expired. Please initiate the registration again.")
                }
                else{
                    vm.ekycResult.postValue(ekycResponse)
                }

            }
            else -> {
                val meta = ValidateUidMeta(t.code,t.metaDescription,t.status)
                val uidResponse = ValidateUidResponse(meta)
                // UID validation has no AH005 check, so every successful response, whatever its
                // code, is posted as a result.
                vm.validateUidResult.postValue(uidResponse)
            }
        }
    }
}
