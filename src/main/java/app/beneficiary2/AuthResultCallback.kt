/*
 * Handles AftRegistrationFragment's call results, with kind choosing which result invoke expects.
 * Even kinds 0 to 8 cast p1 to a response type, and odd kinds or any other value treat p1 as an
 * error message string. Each branch dismisses the progress dialog and then either moves the flow
 * on or shows an error through owner.showErrorDialog. A successful send-OTP result opens a PIN
 * dialog stored in owner.alertDialog, which kinds 2 and 3 then dismiss.
 */
package app.beneficiary2

import android.os.Bundle
import app.dialogs.DialogConstants
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.common.reflect.EndpointsAndDialogs
import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyOtpResponse
import app.dto2.ClientCredentialResponse
import app.dto2.ValidateCustomerV3Response
import app.dto2.ValidateUidResponse
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 1 lets an instance be passed wherever a one-argument Kotlin function
 * is expected.
 */
class AuthResultCallback(val owner: AftRegistrationFragment, val kind: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (kind) {


            0 -> {
                // Unchecked cast: a p1 of any other type throws ClassCastException.
                val res = p1 as AuthSendOtpResponse
                DialogUtil.dismissProgress()
                // Proceed is re-enabled before the status check, so it is enabled on both success
                // and failure.
                owner.enableView(owner.proceedBttnOne)
                if (res.meta?.status == 0) {
                    DialogUtil.dismissProgress()
                    val mRequest = DialogConstants.DEFAULT_VALUE
                    // Status 0 means success; the returned dialog is kept on owner so the verify
                    // branches can dismiss it later.
                    owner.alertDialog = EndpointsAndDialogs.h(owner.requireActivity(), PinDialogCallback(1, owner, "null"))
                } else {
                    owner.showErrorDialog(res.meta?.description,false)
                }
            }

            1 -> {
                owner.enableView(owner.proceedBttnOne)
                DialogUtil.dismissProgress()
                owner.showErrorDialog(p1 as String,false)
            }


            2 -> {
                val res = p1 as AuthVerifyOtpResponse
                DialogUtil.dismissProgress()
                // On success the OTP dialog is closed and NewKycFragment replaces the container,
                // with the client token, the customer id and a literal "null" OTP token in its
                // arguments.
                if (res.meta?.status == 0) {
                    owner.alertDialog.dismiss()
                    val aft = owner.requireActivity().supportFragmentManager.beginTransaction()
                    val bundle = Bundle()
                    // The back stack entry is named with owner's tag, so Back returns to this
                    // registration screen.
                    aft.addToBackStack(owner.tag)
                    val kycFragment = NewKycFragment()
                    bundle.putString("client_token", owner.clientToken)
                    bundle.putString("otp_token", "null")
                    bundle.putString("sendMoneyCustomerID", owner.customerId)
                    // flowType is saved under registration_type before the commit, as a side
                    // effect of this branch.
                    AppUtils2.saveString("registration_type", owner.flowType)
                    kycFragment.arguments = bundle
                    aft.replace(
                        R.id.frag_container,
                        kycFragment,
                        owner.tag
                    )
                    aft.commit()
                } else {
                    owner.alertDialog.dismiss()
                    DialogUtil.dismissProgress()
                    // This is the only error path here that passes true as the second argument;
                    // the others pass false.
                    owner.showErrorDialog(res.meta?.description,true)
                }
            }

            3 -> {
                owner.alertDialog.dismiss()
                DialogUtil.dismissProgress()
                owner.showErrorDialog(p1 as String,false)
            }

            4 -> {
                val res = p1 as ClientCredentialResponse
                DialogUtil.dismissProgress()
                // A null clientMeta shows nothing beyond dismissing progress; status 0 still opens
                // the error dialog, but with an empty message.
                res.clientMeta?.let {
                    if (it.status == 0) {
                        owner.showErrorDialog("",false)
                    } else {
                        owner.showErrorDialog(it.description,false)
                    }
                }
            }

            5 -> {
                DialogUtil.dismissProgress()
                owner.showErrorDialog(p1 as String,false)
            }

            6 -> {
                val res = p1 as ValidateCustomerV3Response
                // Both status and code must be present; otherwise journeyType and flowType are
                // cleared and an empty error is shown.
                if (res.meta?.status != null && res.meta.code != null) {
                    // Only status 1 with code SBA005A (Re-kyc) or SBA005B (Status-update) goes on
                    // to the loading dialog, which falls back to a default text if there is no
                    // description; any other status or code clears both types and shows the
                    // description.
                    if (res.meta.status == 1) {
                        DialogUtil.dismissProgress()
                        if (res.meta.code == "SBA005A" || res.meta.code == "SBA005B") {
                            if (res.meta.code == "SBA005A") {
                                owner.journeyType = "Re-kyc"
                            }
                            if (res.meta.code == "SBA005B") {
                                owner.journeyType = "Status-update"
                            }
                            AftRegistrationFragment.showLoadingDialog(owner, res.meta.description ?: "Something went wrong!!")
                        } else {
                            owner.journeyType = ""
                            owner.flowType = ""
                            owner.showErrorDialog(res.meta.description,false)
                        }
                    } else {
                        DialogUtil.dismissProgress()
                        owner.journeyType = ""
                        owner.flowType = ""
                        owner.showErrorDialog(res.meta.description,false)
                    }
                } else {
                    DialogUtil.dismissProgress()
                    owner.journeyType = ""
                    owner.flowType = ""
                    owner.showErrorDialog("",false)
                }

            }

            7 -> {
                DialogUtil.dismissProgress()
                owner.showErrorDialog(p1 as String,false)
            }

            8 -> {
                val res = p1 as ValidateUidResponse
                // Unlike kind 6, progress is dismissed only in the two status paths below, and
                // flowType is never cleared; a null meta falls to the else branch.
                if (res.meta?.status == 1) {
                    DialogUtil.dismissProgress()
                    if (res.meta?.code ==
                        "SBA005A") {
                        // Only the SBA005A code sets syrovexCompleted.
                        owner.syrovexCompleted = true
                        // reading the lateinit client secret throws if it was never set
                        owner.clientSecret
                        owner.journeyType = "Re-kyc"
                        // With a null description no loading dialog appears, unlike kind 6, which
                        // falls back to a default message.
                        res.meta?.description?.let { AftRegistrationFragment.showLoadingDialog(owner, it) }
                    } else if (res.meta?.code ==
                        "SBA005B") {
                        owner.journeyType = "Status-update"
                        res.meta?.description?.let { AftRegistrationFragment.showLoadingDialog(owner, it) }
                    } else if (res.meta?.code == "SBA004B") {
                        owner.journeyType = ""
                        owner.showErrorDialog(res.meta?.description,false)
                    } else {
                        owner.journeyType = ""
                        owner.showErrorDialog(res.meta?.description,false)
                    }
                } else {
                    DialogUtil.dismissProgress()
                    owner.showErrorDialog("",false)
                }

            }

            else -> {
                // Kinds outside 0 to 8 treat p1 as an error string, like the odd kinds, so a
                // non-String p1 throws.
                DialogUtil.dismissProgress()
                owner.showErrorDialog(p1 as String,false)
            }
        }
    }
}
