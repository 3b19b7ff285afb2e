/*
 * Handles the two buttons of the OTP dialog for `CustomerRegistrationFragment`. OK first checks
 * the OTP length, then either finishes an SBA update or registration, or dismisses the dialog and
 * starts a junk registration request through an RxJava `Single`. Cancel re-enables the submit
 * button and closes the dialog. Both paths read `alertDialog` with `!!`, so the fragment must set
 * it before this listener can be triggered.
 */
package app.sendmoney

import android.widget.Toast
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import app.dialogs.DialogCallback
import app.dto2.CustomerJunkRegisterRequestDTO
import sendmoney.viewmodel.AddBeneResponseObserver

class OtpConfirmListener(val screen: CustomerRegistrationFragment) : DialogCallback {


    /**
     * This is fixed at "JUNK" and selects the branch in `onOkClicked`. The AFT branch runs only
     * when it equals "AFT".
     */
    val flowType = "JUNK"
    /**
     * Used both as the verification token and as the second argument to `submitRegistration`.
     */
    val extra: String = ""


    /**
     * Only the length is checked, so "12ab56" passes. A wrong length only shows a toast and leaves
     * the dialog open.
     */
    override fun onOkClicked(otp: String) {
        when {
            otp.length != 6 -> {
                Toast.makeText(
                    screen.requireContext(),
                    "Please enter six digit OTP", Toast.LENGTH_SHORT
                ).show();
            }
            flowType == "AFT" -> {

                screen.alertDialog!!.dismiss()
                screen.sbaOtherDetail = otp

                // This reads the fragment's own `flowType`, not this listener's field.
                if (screen.flowType == "new_eligibility_flow") {
                    screen.submitRegistration(screen.sbaOtherDetail, extra)
                } else {


                    var verificationToken: String = extra
                    // This local shadows the `otp` parameter but holds the same value, read back
                    // from the screen.
                    var otp: String = screen.sbaOtherDetail!!
                    // An existing request is reused with only its OTP and token replaced, so a
                    // retry does not rebuild it from the form.
                    if (screen.updateSbaRequest != null) {
                        DialogUtil.showProgress(screen.requireContext())
                        val row = screen.updateSbaRequest!!
                        row.otp = otp
                        row.verificationToken = verificationToken
                        screen.registrationViewModel.updateSba(row)
                        // Returning here skips field validation completely.
                        return
                    }

                    // If validation fails, nothing is sent, but the dialog was already dismissed
                    // above.
                    if (screen.validateFields()) {
                        screen.firstName = app.collections.unsigned.SharedHelpers.i(screen.firstNameLayout)
                        screen.lastName = app.collections.unsigned.SharedHelpers.i(screen.lastNameLayout)
                        screen.dob = app.collections.unsigned.SharedHelpers.i(screen.dobLayout)
                        screen.address = app.collections.unsigned.SharedHelpers.i(screen.addressLayout)
                        screen.pinCode = app.collections.unsigned.SharedHelpers.i(screen.pinCodeLayout)
                        // City and state are appended only when both are non-empty. For example,
                        // address "A" with city "B" and state "C" becomes "A, B, C".
                        if (screen.city!!.isNotEmpty() && screen.state.isNotEmpty())
                            screen.address += ", ${screen.city}, ${screen.state}"

                        // The request is kept on the screen so the next OK takes the reuse path
                        // above.
                        screen.updateSbaRequest = UpdateSbaRequest(
                            screen.lastName,
                            screen.mobileNo,
                            screen.address,
                            screen.aftNonEligibleReason,
                            screen.aftFlag,
                            verificationToken,
                            otp,
                            screen.aftEligible,
                            screen.firstName,
                            screen.dob,
                            screen.pinCode,
                            AppUtil.generateRandomId(),
                            "APB",
                            screen.customerId!!
                        )
                        DialogUtil.showProgress(screen.requireContext())
                        screen.registrationViewModel.updateSba(screen.updateSbaRequest!!)

                    }
                }
            }
            else -> {
                // The dialog closes before the request is built, so a failing request cannot
                // reopen it from here.
                screen.alertDialog!!.dismiss()
                val customerJunkRegisterRequestDTO =
                    CustomerJunkRegisterRequestDTO(otp, AppUtil.generateRandomId())
                val registrationViewModel = screen.registrationViewModel
                val customerId = screen.customerId
                val repository = registrationViewModel.repository
                // Builds the junk account registration request and subscribes the view model's observer to it
                val onSubscribe = androidx.transition.PanAndRequestSource(
                    7,
                    customerId,
                    customerJunkRegisterRequestDTO,
                    repository
                )
                // No work starts until the subscribe call on the next line. The observer index 2
                // tells `AddBeneResponseObserver` how to route the result.
                val request = io.reactivex.internal.operators.single.SingleCreate(onSubscribe)
                request.subscribe(AddBeneResponseObserver(registrationViewModel, 2))
            }
        }
    }


    /**
     * Re-enables submit before closing, so the user can send the form again.
     */
    override fun onCancelClicked() {
        CustomerRegistrationFragment.enableButton(screen.submitButton)
        screen.alertDialog!!.dismiss()
    }

}
