/*
 * Handles the OK and Cancel buttons of a PIN or OTP dialog that several fragments share. Each
 * branch casts fragment to the class that kind names, so a kind that does not match the fragment's
 * real class throws ClassCastException. On OK a wrong-length entry only raises a toast. Otherwise
 * the code calls DialogUtil.showProgress and builds a request from the fragment's fields, the
 * entered digits and the token given at construction. It then passes that request to a request
 * factory, an executor, a view model or a repository, depending on kind and the fragment's state.
 */
package app.beneficiary2

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dialogs.DialogCallback
import app.dto2.AddBeneRequestDTO
import app.dto2.AuthVerifyOTPRequest
import app.dto2.BeneficiaryRequest
import app.dto2.FundTransferRequest
import app.dto2.TransactionScope
import app.callbacks3.VerifyBeneRequest
import app.config.MerchantOptions
import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import analytics.AppHelpers
import app.network8.SingleSourceFactory
import sendmoney.viewmodel.TransactionResponseObserver

// kind selects the owning fragment: 0 add beneficiary, 1 Aadhaar registration, 2 AFT beneficiary, 3 Aadhaar KYC, else send money detail
class PinDialogCallback(val kind: Int, val fragment: Fragment, val token: String) : DialogCallback {
    /**
     * Kinds 0 and 2 need their dialog to be non-null. Kind 1 also re-enables the proceed button,
     * and kind 3 hides the Aadhaar declaration, auth and PIN sections along with the charges text.
     */
    override fun onCancelClicked() {
        when (kind) {
            0 -> (fragment as AddBeneficiaryFragment).dialog!!.dismiss()
            1 -> { fragment as AftRegistrationFragment; fragment.enableView(fragment.proceedBttnOne); fragment.alertDialog.dismiss() }
            2 -> (fragment as AftBeneficiaryFragment).alertDialog!!.dismiss()
            3 -> { fragment as NewKycFragment; fragment.alertDialog.dismiss(); fragment.aadharDeclaration.visibility = View.GONE; fragment.biotAuthTv.visibility = View.GONE; fragment.authContainer.visibility = View.GONE; fragment.mPinLayout.visibility = View.GONE; fragment.registrationChargesText.visibility = View.GONE }
            else -> (fragment as SendMoneyDetailFragment).alertDialog.dismiss()
        }
    }

    override fun onOkClicked(pin: String) {
        when (kind) {
            0 -> {
                // Kind 0 expects four digits. The dialog is not dismissed on a wrong length, so
                // the user can enter the PIN again.
                if (pin.length != 4) { Toast.makeText((fragment as AddBeneficiaryFragment).requireContext(), "Please enter four digit PIN", Toast.LENGTH_SHORT).show() } else {
                    fragment as AddBeneficiaryFragment
                    // Beneficiaries the block flags as payments-bank go through a
                    // BeneficiaryRequest sent by SingleSourceFactory. All others go through an
                    // IMPS FundTransferRequest that runs on the CPU-bound executor.
                    if (fragment.beneficiaryBlock.isAirtelPaymentsBank) {
                        val request = BeneficiaryRequest().also { r ->
                            r.setBeneTypeApb(); r.setVer(MerchantOptions.versionName); r.setBeneMobNo(fragment.beneficiaryBlock.mobileNumber); r.setChannelRapp(); r.setOtpCode(token)
                            r.setVerToken(fragment.beneficiaryBlock.createdDate); r.setBankName(fragment.bankName); r.setFeSessionId(AppUtil.generateDeviceId())
                            r.setCustomerId(fragment.customerId); r.setBeneAccNo(fragment.bankAccountNumber); r.setMpin(pin)
                            r.setNewCustomer(fragment.isNewCustomer); r.setLangIdDefault(); r.setIfsc(fragment.ifscCode)
                            // The SB AFT user type sets sbAftUser to true on the fragment itself,
                            // so it stays true for later requests. Nothing in this code sets it
                            // back to false.
                            if (fragment.userType == "SB AFT") fragment.sbAftUser = true
                            r.setAftRegistered(fragment.sbAftUser)
                        }
                        DialogUtil.showProgress(fragment.activity)
                        val ver = fragment.verifyRetailerResponse; val onComplete = fragment.debounceHandler
                        // When AppHelpers.matchesCurrentUrl reports a match for the default verify
                        // path, the stored response's newUrl replaces that path. Otherwise,
                        // including when the response is null, the default path is used.
                        if (ver != null) {
                            if (AppHelpers.matchesCurrentUrl(ver, "ApbBeneVerifyRet/%s/verify")) {
                                SingleSourceFactory.executeRequest(request, fragment.bankAccountNumber, fragment.verifyRetailerResponse!!.newUrl)
                            } else SingleSourceFactory.executeRequest(request, fragment.bankAccountNumber, "ApbBeneVerifyRet/%s/verify")
                        } else SingleSourceFactory.executeRequest(request, fragment.bankAccountNumber, "ApbBeneVerifyRet/%s/verify")
                    } else {
                        val request = FundTransferRequest().also { fr ->
                            fr.setChannelRapp(); fr.setAppVersion(AppUtils2.getAppVersion(fragment.activity)); fr.setFeSessionId(fragment.beneficiaryBlock.errorMessage); fr.setLangIdDefault()
                            fr.setCustomerId(fragment.customerId); fr.setBeneMobNo(fragment.beneNumber)
                            fr.setBeneAccNo(fragment.bankAccountNumber); fr.setIfsc(fragment.ifscCode)
                            fr.setBeneName(fragment.beneName); fr.setBankName(fragment.bankName)
                            // Only the first transaction of the split response is used. An empty
                            // list throws, and so does an element of another type.
                            val txn = fragment.beneficiaryBlock.transactions[0] as SplitTxnResponseDTO.Txns
                            fr.setAmount(txn.txnAmount)
                            // Amount and charge are parsed as Float and added, then sent as
                            // strings. For example, txnAmount "100" and txnCharge "5" give a load
                            // amount of "105.0", charges of "5.0" and a total amount of "100.0". A
                            // non-numeric string throws NumberFormatException.
                            val total = (txn.txnAmount.toFloat() + txn.txnCharge.toFloat()).toString()
                            fr.setLoadAmount(total); fr.setMpin(pin); fr.setReqTypeNew(); fr.setTxnTypeImps()
                            fr.setTxnCharges(txn.txnCharge.toFloat().toString()); fr.setTotalTxnAmt(txn.txnAmount.toFloat().toString())
                            fr.setModeC2a(); fr.setOtp(token); fr.setOtpReq("Y"); fr.setNewCustomer(fragment.isNewCustomer)
                            if (fragment.userType == "SB AFT") fragment.sbAftUser = true; fr.setAftRegistered(fragment.sbAftUser)
                        }
                        DialogUtil.showProgress(fragment.context)
                        val result = fragment.retailerResponse
                        // This uses the same endpoint choice as the payments-bank path, with
                        // verifyBeneRet as the default path for VerifyBeneRequest.
                        if (result != null) {
                            if (AppHelpers.matchesCurrentUrl(result, "verifyBeneRet")) {
                                ThreadPools.cpuBoundExecutor.submit(VerifyBeneRequest(request, fragment.retailerResponse!!.newUrl))
                            } else ThreadPools.cpuBoundExecutor.submit(VerifyBeneRequest(request, "verifyBeneRet"))
                        } else ThreadPools.cpuBoundExecutor.submit(VerifyBeneRequest(request, "verifyBeneRet"))
                    }
                    // Both request paths reach this line, and the dialog closes right after the
                    // request is handed off, without waiting for its result.
                    fragment.dialog!!.dismiss()
                }
            }

            1 -> {
                if (pin.length != 6) { Toast.makeText((fragment as AftRegistrationFragment).requireContext(), "Please enter six digit OTP", Toast.LENGTH_SHORT).show() } else {
                    fragment as AftRegistrationFragment; DialogUtil.showProgress(fragment.requireContext())
                    // flowType picks the OTP scope and endpoint. DMT registration and bio-auth
                    // validation share the DMT verify path but use different scopes, while AFT
                    // registration uses the AFT path. For any other flow type no request is sent,
                    // even though the progress call has already run.
                    when {
                        fragment.flowType == "REGISTER_DMT" -> fragment.kycViewModel.verifyOtp(token, AuthVerifyOTPRequest("payments.dmt.ekyc", fragment.clientID, fragment.clientSecret, fragment.customerId, pin, AppUtil.getAadhaarTimeStamp()), fragment.feSessionId, "dmt/v1/auth/otp/verify")
                        fragment.flowType == "VALIDATE_BIO_AUTH" -> fragment.kycViewModel.verifyOtp(token, AuthVerifyOTPRequest("payments.dmt.kyc", fragment.clientID, fragment.clientSecret, fragment.customerId, pin, AppUtil.getAadhaarTimeStamp()), fragment.feSessionId, "dmt/v1/auth/otp/verify")
                        fragment.flowType == "REGISTER_AFT" -> fragment.kycViewModel.verifyOtp(token, AuthVerifyOTPRequest("payments.aft.kyc", fragment.clientID, fragment.clientSecret, fragment.customerId, pin, AppUtil.getAadhaarTimeStamp()), fragment.feSessionId, "remittance/v2/aft/register/auth/otp/verify")
                    }
                }
            }

            2 -> {
                if (pin.length != 6) { Toast.makeText((fragment as AftBeneficiaryFragment).requireContext(), "Please enter six digit OTP", Toast.LENGTH_SHORT).show() } else {
                    // Kind 2 closes its dialog before calling addBeneficiary, whereas kind 0
                    // closes it only after the request is handed off.
                    fragment as AftBeneficiaryFragment; fragment.alertDialog!!.dismiss(); DialogUtil.showProgress(fragment.requireContext())
                    fragment.mAddBeneViewModel.addBeneficiary(fragment.addBeneficiaryBlock.customerId, AddBeneRequestDTO(fragment.customerID, fragment.addBeneficiaryBlock.accountNumber, fragment.addBeneficiaryBlock.bankName, fragment.addBeneficiaryBlock.ifscCode, fragment.addBeneficiaryBlock.mobileNumber, fragment.addBeneficiaryBlock.beneficiaryName, true, fragment.userType == "SB AFT", token, pin, "PARTNER", AppUtil.generateRandomId(), false))
                }
            }

            3 -> {
                if (pin.length != 6) { Toast.makeText((fragment as NewKycFragment).requireContext(), "Please enter six digit OTP", Toast.LENGTH_SHORT).show() } else {
                    // The Aadhaar number field is disabled before verification starts. The user
                    // type chooses between the AFT and DMT scope and endpoint, and an empty string
                    // fills the argument that kind 1 fills with feSessionId.
                    fragment as NewKycFragment; DialogUtil.showProgress(fragment.requireContext()); fragment.aadhaarNumberInput.editText?.isEnabled = false
                    if (fragment.userType == "SB AFT") fragment.kycViewModel.verifyOtp(token, AuthVerifyOTPRequest("payments.aft.kyc", fragment.clientID, fragment.clientSecret, fragment.customerID, pin, AppUtil.getAadhaarTimeStamp()), "", "remittance/v2/aft/register/auth/otp/verify")
                    else fragment.kycViewModel.verifyOtp(token, AuthVerifyOTPRequest("payments.dmt.ekyc", fragment.clientID, fragment.clientSecret, fragment.customerID, pin, AppUtil.getAadhaarTimeStamp()), "", "dmt/v1/auth/otp/verify")
                }
            }

            else -> {
                if (pin.length != 6) { Toast.makeText((fragment as SendMoneyDetailFragment).requireContext(), "Please enter six digit OTP", Toast.LENGTH_SHORT).show() } else {
                    fragment as SendMoneyDetailFragment; DialogUtil.showProgress(fragment.requireContext())
                    // This calls the repository directly and subscribes a
                    // TransactionResponseObserver itself. The request carries a TransactionScope
                    // built from retryCount as a Double, so 2 becomes 2.0. The endpoint and the
                    // empty string are passed in the opposite order to the view-model calls above.
                    fragment.kycViewModel.repository.verifyOtp(token, AuthVerifyOTPRequest("payments.dmt.txn", fragment.clientID, fragment.clientSecret, fragment.customerID, pin, AppUtil.getAadhaarTimeStamp(), TransactionScope(fragment.retryCount.toDouble())), "dmt/v1/auth/otp/verify", "").subscribe(TransactionResponseObserver(fragment.kycViewModel, 5))
                }
            }
        }
    }
}
