/*
 * Reacts to each value emitted to the bank-detail screen, acting on the fragment it holds. A
 * non-null data part is read as MetaAndData and routed by its meta code. ONB013 schedules a
 * delayed self-navigation until a counter passes its limit. ONB011 sends a PAN error text to the
 * result screen, and any other code shows an error dialog. A non-null message is handled
 * afterwards on its own, so one Resource can run both paths.
 */
package app.syrovex.bankdetail

import android.os.Handler
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.util.ErrorDialogHelper
import com.pridelor.merchant.R
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import progress.hideProgress

class BankDetailObserver(val fragment: SyroVexBankDetailFragment) : Observer<Any?> {

    override fun onChanged(it: Any?) {

        val result = it as Resource<*>
        // Filled only in the ONB011 path, where it becomes the panError extra for the result
        // screen.
        var panErrorMessage = ""

        with(fragment) {

            if (result.data != null) {

                if ((result.data as MetaAndData<*>).meta?.code != "ONB013") {
                    if ((result.data as MetaAndData<*>).meta?.code != "ONB011") {
                        hideProgress()
                        // Every error's description is kept, one per line
                        var errorMessage = ""
                        (result.data as MetaAndData<*>).errors?.let { errors ->
                            for (e in errors) {
                                // Two errors with descriptions A and B give "A\nB\n", with a
                                // trailing newline; a null errors list leaves the text empty.
                                errorMessage += e.description + "\n"
                            }
                        }
                        if (errorMessage.isEmpty()) {
                            DialogUtils.customGenericDialog(
                                requireContext(), "${(result.data as MetaAndData<*>).meta?.description}", ""
                            )
                        } else {
                            DialogUtils.customGenericDialog(
                                requireContext(), "${(result.data as MetaAndData<*>).meta?.description}", errorMessage
                            )
                        }
                    } else {
                        hideProgress()
                        panErrorMessage = ""
                        (result.data as MetaAndData<*>).errors?.let { errors ->
                            for (e in errors) {
                                // Each matching step overwrites the text and the loop never
                                // breaks, so the last matching error wins; steps other than these
                                // three leave it unchanged. For example, errors with steps PAN and
                                // then PAN_NAME_MATCH yield the name-mismatch sentence.
                                when (e.step) {
                                    "AADHAAR_PAN_LINKING_STATUS" -> {
                                        // A blank linking-status description clears any text set
                                        // by an earlier error instead of keeping it.
                                        if (!e.description.isNullOrBlank()) {
                                            panErrorMessage = e.description
                                        } else {
                                            panErrorMessage = ""
                                        }
                                    }
                                    "PAN" -> panErrorMessage =
                                        "PAN validation has failed and will not be accepted."

                                    "PAN_NAME_MATCH" -> panErrorMessage =
                                        "Pan name did not match the provided Name."
                                }
                            }
                        }

                        // SYROVEX_STATUS_CODE carries the raw meta code, which is ONB011 on this
                        // path; panError may be an empty string.
                        val bundle = bundleOf(
                            "SYROVEX_STATUS_CODE" to (result.data as MetaAndData<*>).meta?.code,
                            "panError" to panErrorMessage
                        )
                        navController?.navigate(R.id.action_syroVexBankDetailFragment_to_syroVexResultFragment,bundle)
                    }
                } else {
                    // Retry later until the retry limit is reached
                    when (defaultBankType <= mobileNumberLength) {
                        // The check is inclusive, so with mobileNumberLength 2 a counter of 2
                        // still retries and is raised to 3 before the delay is posted.
                        true -> {
                            defaultBankType++
                            Handler().postDelayed({
                                navController?.navigate(
                                    R.id.action_syroVexBankDetailFragment_self,
                                    bundleOf("mobileNumber" to SyroVexBaseFragment.mobileNumber)
                                )
                            }, (pinLength * 1000).toLong())
                        }

                        false -> {
                            hideProgress()
                           ErrorDialogHelper.show(requireContext(), (result.data as MetaAndData<*>).errors,(result.data as MetaAndData<*>).meta?.description ?: "")
                        }
                    }
                }
            }


            // Checked even when data was already handled above.
            if (result.message != null) {
                hideProgress()

                val message = result.message
                // A JSON message is parsed into MetaAndData so its errors reach the same dialog as
                // a data response; any other text gets the fixed connection message.
                if (AppUtils.isJSONValid(message)) {
                    val metaAndData =
                        app.collections.unsigned.SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>
                            ErrorDialogHelper.show(requireContext(), metaAndData.errors, metaAndData.meta?.description ?: "")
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
