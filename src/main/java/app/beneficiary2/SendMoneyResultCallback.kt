/*
 * Serves as a one-argument callback for the send money detail screen, with the action code fixed
 * at construction deciding how the result is read. The generic invoke casts its argument to the
 * type that action expects and either handles it inline (OTP send and verify responses, the
 * retailer map) or hands it to the String or Boolean overload, which switches on the same code. A
 * successful OTP send opens a PIN dialog stored in owner.alertDialog, which the verify and error
 * paths later dismiss.
 */
package app.beneficiary2

import android.view.View
import app.debitcard.ui2.FunctionObserver
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.google.common.reflect.EndpointsAndDialogs
import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyOtpResponse

internal class SendMoneyResultCallback(
    private val owner: SendMoneyDetailFragment,
    private val action: Int
) : Function1<Any?, Any?> {

    /**
     * A payload of the wrong type for the action makes the cast throw ClassCastException; for the
     * Boolean actions a null payload also throws.
     */
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                throw NullPointerException("aadharData")
            }

            1 -> {
                // The cast to String? makes Kotlin pick the String overload, so this is a forward,
                // not a recursive call.
                invoke(p1 as String?)
                return Unit
            }

            2 -> {
                invoke(p1 as Boolean)
                return Unit
            }

            3 -> {
                val otpResponse = p1 as AuthSendOtpResponse
                // The charges button and progress are reset before the status is checked, so both
                // outcomes leave them the same.
                owner.enableButton(owner.getChargesBttn)
                DialogUtil.dismissProgress()
                // Only a status of exactly 0 counts as success; a missing meta or status gives
                // null == 0, which is false, and leads to the error dialog.
                val success = otpResponse.meta?.status == 0
                if (success) {

                    DialogUtil.dismissProgress()
                    // The returned dialog is kept on the fragment so that action 6 and action 7
                    // can dismiss it.
                    owner.alertDialog = EndpointsAndDialogs.h(
                        owner.requireActivity(),
                        PinDialogCallback(
                            4,
                            owner,
                            "null"
                        )
                    )

                } else {
                    owner.showErrorDialog(otpResponse.meta?.description, false)
                }
                return Unit
            }

            4 -> {
                invoke(p1 as String?)
                return Unit
            }

            5 -> {
                invoke(p1 as String?)
                return Unit
            }

            6 -> {
                val verifyResponse = p1 as AuthVerifyOtpResponse
                DialogUtil.dismissProgress()
                val success = verifyResponse.meta?.status == 0
                if (success) {

                    owner.otpValue = "null"
                    owner.alertDialog.dismiss()
                    owner.chargesLayout.visibility = View.VISIBLE
                    // bioAuthFlag decides which confirmation path is shown: the biometric button
                    // alone, or the mPin field with the send button.
                    if (owner.bioAuthFlag) {
                        owner.mPinLayout.visibility = View.GONE
                        owner.sendMoneyBttn.visibility = View.GONE
                        owner.bioMetricBttn.visibility = View.VISIBLE
                        owner.enableButton(owner.bioMetricBttn)
                    } else {

                        owner.mPinLayout.visibility = View.VISIBLE
                        // Posting defers the scroll until the pending layout of the newly shown
                        // field has run.
                        owner.scrollView.post(ScrollToBottomTask(owner, 7))
                        owner.mPinLayout.requestFocus()
                        owner.sendMoneyBttn.visibility = View.VISIBLE
                        owner.bioMetricBttn.visibility = View.GONE
                    }
                } else {
                    // A failed verify rolls the screen back: charges hidden, PIN cleared, both
                    // send buttons disabled, and aadhaarAuthEnabled set to true.
                    owner.chargesLayout.visibility = View.GONE
                    owner.mPinInput.text?.clear()
                    owner.mPinLayout.visibility = View.GONE
                    owner.disableButton(owner.sendMoneyBttn)
                    owner.disableButton(owner.bioMetricBttn)
                    owner.alertDialog.dismiss()
                    DialogUtil.dismissProgress()
                    owner.aadhaarAuthEnabled = true
                    owner.showErrorDialog(verifyResponse.meta?.description, true)
                }
                return Unit
            }

            7 -> {
                invoke(p1 as String?)
                return Unit
            }

            8 -> {
                invoke(p1 as String?)
                return Unit
            }

            9 -> {
                invoke(p1 as Boolean)
                return Unit
            }

            else -> {
                (p1 as MAtmResult<*>).data?.let {
                    // data must be a Map; any key that is absent yields null for that retailer.
                    val map = it as Map<*, *>
                    owner.dmtRetailer = map["SPLIT_TXN_MITRA"] as RetailerResponse?
                    owner.cashInRetailer = map["CASHIN_PROFILE_MITRA"] as RetailerResponse?
                    owner.sendMoneyRetailer = map["SEND_MONEY_MITRA"] as RetailerResponse?
                    val enquiryRetailer = map["ENQUIRY_MITRA"] as RetailerResponse?
                }
                return Unit
            }
        }
    }

    /**
     * From the generic invoke, actions 1, 4, 5 and 7 show the value as an error message, and
     * action 8 ends in the else branch, storing it as the PIN.
     */
    fun invoke(pin: String?) {
        when (action) {
            1 -> {
                owner.showErrorDialog(pin, false)
            }

            4 -> {
                owner.enableButton(owner.getChargesBttn)
                DialogUtil.dismissProgress()
                owner.showErrorDialog(pin, false)
            }

            5 -> {
                DialogUtil.dismissProgress()
                owner.showErrorDialog(pin, false)
            }

            7 -> {
                owner.alertDialog.dismiss()
                DialogUtil.dismissProgress()
                owner.showErrorDialog(pin, false)
            }

            else -> {
                // A null value is ignored, so the last stored mpinValue is kept.
                if (pin != null) {
                    owner.mpinValue = pin
                }
            }
        }
    }

    /**
     * Reached by actions 2 and 9; true reveals the mPin field and send button, false hides the
     * charges and both send buttons and re-enables the charges button.
     */
    fun invoke(shouldEnable: Boolean) {
        when (action) {

            2 -> {
                if (shouldEnable) {
                    DialogUtil.dismissProgress()
                    owner.mPinLayout.visibility = View.VISIBLE
                    owner.scrollView.post(ScrollToBottomTask(owner, 6))
                    owner.mPinLayout.requestFocus()
                    owner.bioMetricBttn.visibility = View.GONE
                    owner.sendMoneyBttn.visibility = View.VISIBLE
                } else {
                    owner.enableButton(owner.getChargesBttn)
                    owner.chargesLayout.visibility = View.GONE
                    owner.bioMetricBttn.visibility = View.GONE
                    owner.sendMoneyBttn.visibility = View.GONE
                }
            }

            else -> {
                if (shouldEnable) {
                    // Action 9 also listens for retailer events for as long as the view lives,
                    // feeding each value to an action 8 callback; each call with true adds one
                    // more observer.
                    owner.sharedRetailerViewModel
                        .eventLiveData
                        .observe(
                            owner.viewLifecycleOwner,
                            FunctionObserver(
                                SendMoneyResultCallback(owner, 8),
                                11
                            )
                        )

                    DialogUtil.dismissProgress()
                    owner.mPinLayout.visibility = View.VISIBLE
                    owner.scrollView.post(ScrollToBottomTask(owner, 8))
                    owner.mPinLayout.requestFocus()
                    owner.bioMetricBttn.visibility = View.GONE
                    owner.sendMoneyBttn.visibility = View.VISIBLE
                } else {
                    owner.enableButton(owner.getChargesBttn)
                    owner.chargesLayout.visibility = View.GONE
                    owner.bioMetricBttn.visibility = View.GONE
                    owner.sendMoneyBttn.visibility = View.GONE
                }
            }
        }
    }
}
