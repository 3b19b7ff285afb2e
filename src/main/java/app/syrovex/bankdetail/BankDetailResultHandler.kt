/*
 * Handles a Resource from the bank-detail request on the given fragment, switching on the meta
 * code of its data against SyroVexErrorCode values. SYROVEX029 and SYROVEX033 retry by navigating
 * the fragment to itself after a delay until a counter passes its limit, and then go to the result
 * screen. SYROVEX031 and SYROVEX034 go there at once, while SYROVEX032 shows a dialog chosen by
 * whether a CB005 error is present. A non-null message is handled afterwards and separately, with
 * an analytics event and an error dialog.
 */
package app.syrovex.bankdetail

import android.os.Handler
import androidx.core.os.bundleOf
import app.dbt.DialogClickHandler
import app.util.ErrorDialogHelper
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.utils.SyroVexErrorCode
import progress.hideProgress

/**
 * Implemented as Function1, so an instance can be passed wherever a (Resource<*>) -> Unit callback
 * is expected.
 */
class BankDetailResultHandler(val fragment: SyroVexBankDetailFragment) : Function1<Resource<*>, Unit> {
    override fun invoke(result: Resource<*>) {
        with(fragment) {
            if (result.data != null) {
                // Codes are compared as strings through each enum constant's toString. A null
                // code, or one not listed, matches no branch, so nothing in the data part runs and
                // progress is not hidden there.
                when(((result.data as MetaAndData<*>).meta?.code)) {
                    SyroVexErrorCode.SYROVEX029.toString(), SyroVexErrorCode.SYROVEX033.toString() -> {
                        // Retry later until the retry limit is reached
                        when (defaultBankType <= mobileNumberLength) {
                            true -> {
                                defaultBankType++
                                Handler().postDelayed({
                                    navController?.navigate(
                                        R.id.action_syroVexBankDetailFragment_self,
                                        bundleOf("mobileNumber" to SyroVexBaseFragment.mobileNumber)
                                    )
                                }, (pinLength * 1000).toLong())
                            }

                            // Past the limit the flow ends on the result screen, carrying the code
                            // and the text that extractErrorMessage builds from this response.
                            false -> {
                                hideProgress()
                                navController?.navigate(
                                    R.id.action_syroVexBankDetailFragment_to_syroVexResultFragment,
                                    bundleOf(
                                        "SYROVEX_STATUS_CODE" to (result.data as MetaAndData<*>).meta?.code,
                                        "panError" to SyroVexBankDetailFragment.extractErrorMessage(this,
                                            result.data as MetaAndData<*>
                                        )
                                    )
                                )
                            }
                        }
                    }

                    SyroVexErrorCode.SYROVEX031.toString(), SyroVexErrorCode.SYROVEX034.toString() -> {
                        hideProgress()
                            // These codes skip the retry and pass the same two extras as the
                            // exhausted-retry case.
                            val bundle = bundleOf(
                                "SYROVEX_STATUS_CODE" to (result.data as MetaAndData<*>).meta?.code,
                                "panError" to SyroVexBankDetailFragment.extractErrorMessage(this,
                                    result.data as MetaAndData<*>
                                )
                            )
                        navController?.navigate(R.id.action_syroVexBankDetailFragment_to_syroVexResultFragment, bundle)
                    }

                    SyroVexErrorCode.SYROVEX032.toString() -> {
                        hideProgress()
                        // The event name embeds the current flowName, so each flow logs its own
                        // event name.
                        FirebaseUtil.logEvent(
                            "View_" + SyroVexBaseFragment.flowName + "_SyroVex_FrgBnkDet_Issue_Dlg"
                        )
                        hideProgress()
                        // Look for the first CB005 error; its description is shown with an OK button
                        var closeCreateErrorFound = false
                        (result.data as MetaAndData<*>?)?.errors?.let { errorList ->
                            for (errors in errorList) {
                                // The code comparison ignores case, so a lower-case cb005 also
                                // matches.
                                if (errors.code.equals(SyroVexErrorCode.CB005.toString(), true)) {
                                    // Stored in the fragment's closeCreateMsg field rather than a
                                    // local, so the text outlives this call.
                                    closeCreateMsg = errors.description
                                    closeCreateErrorFound = true
                                    break
                                }
                            }
                        }
                        if (closeCreateErrorFound) {
                            // The fragment and the value 26 are handed to DialogClickHandler,
                            // which receives the OK press.
                            DialogUtils.okButtonDialog(
                                closeCreateMsg,
                                requireContext(),
                                DialogClickHandler(this@with, 26)
                            )
                        } else {
                            // Without a CB005 error, only the first error's description is shown,
                            // followed by a newline. A null or empty list gives an empty text, and
                            // the error string resource is passed as the last argument.
                            val errorList = (result.data as MetaAndData<*>).errors
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                if (errorList != null && errorList.isNotEmpty())
                                    errorList[0].description + "\n" else "",
                                getString(R.string.error)
                            )
                        }
                    }
                }
            }
            // Runs whether or not data was handled above. It hides progress and logs the same
            // issue event before picking a dialog.
            if (result.message != null) {
            hideProgress()
            FirebaseUtil.logEvent("View_" + SyroVexBaseFragment.flowName + "_SyroVex_FrgBnkDet_Issue_Dlg")
            val message = result.message
            // JSON text is parsed into MetaAndData and its errors go to ErrorDialogHelper, with a
            // null description passed as empty; any other text gets the fixed connection message.
            if (AppUtils.isJSONValid(message)) {
                val responseDto =
                    app.collections.unsigned.SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>
                ErrorDialogHelper.show(requireContext(), responseDto.errors, responseDto.meta?.description ?: "")
                } else {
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
