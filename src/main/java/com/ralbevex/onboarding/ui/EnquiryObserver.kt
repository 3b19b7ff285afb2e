/*
 * Turns each enquiry result for a BankDetailFragment into a move to the result screen or an error
 * dialog. runEnquiry shows the shared progress loader and has the fragment's mEnquiryViewModel
 * enquire with fields read from static members of BaseOnBoardingFragment. onChanged answers ONB013
 * by scheduling runEnquiry again until the fragment's count passes maxRetryCount. Other codes
 * dismiss the loader and then either navigate with a bundle of the code, PAN error and transaction
 * limits, or show a dialog. The raw message text is handled separately, after the parsed data.
 */
package com.ralbevex.onboarding.ui

import android.os.Handler
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.pridelor.merchant.R
import com.google.gson.Gson
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.EnquiryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.ProgressLoader

internal class EnquiryObserver(private val owner: BankDetailFragment) : Observer<Resource<MetaAndData<EnquiryResponseDto>>> {

    companion object {

        /**
         * The request reads BaseOnBoardingFragment's static fields at call time, so each retry
         * sends their current values.
         */
        fun runEnquiry(fragment: BankDetailFragment) {
            fragment.activity?.let {
                ProgressLoader.showLoadingDialog(it)
            }
            val enquiryRequest = EnquiryRequestDto(
                    BaseOnBoardingFragment.mRequester,
                    BaseOnBoardingFragment.merchantNumber,
                    BaseOnBoardingFragment.mAuthToken,
                    BaseOnBoardingFragment.mVerToken,
                    BaseOnBoardingFragment.timeOutUseCase)
            fragment.mEnquiryViewModel.enquire(enquiryRequest)
        }

        @JvmStatic fun dismissLoader() {
            ProgressLoader.dismissLoadingDialog()
        }
    }

    override fun onChanged(t: Resource<MetaAndData<EnquiryResponseDto>>) {

        t.data?.let {

            if (t.data?.meta?.code == "ONB013") {
                // Repeat the enquiry until maxRetryCount is exceeded, then show the result screen
                if (owner.count <= owner.maxRetryCount) {
                    // With count 1 and maxRetryCount 1, one more enquiry is scheduled and count
                    // becomes 2, so the next ONB013 result navigates.
                    owner.count++
                    Handler().postDelayed({ runEnquiry(owner) }, (owner.retryDuration * 1000).toLong())
                } else {
                    dismissLoader()
                    // Only this bundle carries gstError; each limit is null when the response
                    // lacks data or transactionsLimit.
                    val bundle = bundleOf("OnBoardCode" to t.data?.meta?.code,
                        "panError" to owner.getPanError(t.data),
                        "gstError" to owner.getGSTError(t.data),
                        "dailyLimit" to t.data?.data?.transactionsLimit?.daily,
                        "monthlyLimit" to t.data?.data?.transactionsLimit?.monthly,
                        "yearlyLimit" to t.data?.data?.transactionsLimit?.yearly)
                    owner.navController.navigate(R.id.action_bankDetailFragment_to_resultFragment, bundle)

                }
                if (owner.count > owner.maxRetryCount) {
                    // The delay here is retryDuration times 1500 ms, so 2 gives 3000.
                    Handler().postDelayed({ dismissLoader() }, (owner.retryDuration * 1500).toLong())
                }
            } else if (t.data?.meta?.code == "ONB030" || t.data?.meta?.code == "ONB010") {
                dismissLoader()
                // The merchant event name is used only when mIsMerchant equals true; null counts
                // as not a merchant.
                FirebaseUtil.logEvent(if (BaseOnBoardingFragment.mIsMerchant == true) "View_SOnb_FrgBnkDet_OnbIssue_Dlg" else "View_Onb_FrgBnkDet_OnbIssue_Dlg")
                if (t.data?.meta?.description != null) {
                    // The description is shown with "Error"; without one, a fixed connection
                    // message is shown with "Hey!".
                    DialogUtils.customGenericDialog(owner.requireContext(), t.data?.meta?.description.toString(), "Error")
                } else {
                    DialogUtils.customGenericDialog(owner.requireContext(), "We are not able to connect to the servers. Please try again later.", "Hey!")
                }
            } else {
                dismissLoader()
                // Every other code navigates with the same bundle, without gstError.
                val bundle = bundleOf("OnBoardCode" to t.data?.meta?.code,
                    "panError" to owner.getPanError(t.data),
                    "dailyLimit" to t.data?.data?.transactionsLimit?.daily,
                    "monthlyLimit" to t.data?.data?.transactionsLimit?.monthly,
                    "yearlyLimit" to t.data?.data?.transactionsLimit?.yearly)
                owner.navController.navigate(R.id.action_bankDetailFragment_to_resultFragment, bundle)
            }
        }
        t.message?.let {
            dismissLoader()
            // Same event choice as above, with the condition written the other way round.
            FirebaseUtil.logEvent(if (BaseOnBoardingFragment.mIsMerchant != true) "View_Onb_FrgBnkDet_OnbIssue_Dlg" else "View_SOnb_FrgBnkDet_OnbIssue_Dlg")
            if (AppUtils.isJSONValid(it)) {
                val metaAndData = Gson().fromJson(it, MetaAndData::class.java)
                val statusCode = metaAndData.meta?.code
                // Joins error descriptions one per line: ["A", "B"] gives "A\nB". A null or empty
                // errors list leaves this null.
                val errorMessage = metaAndData.errors?.map { errorDto ->
                    errorDto.description
                }?.reduceOrNull { acc, s ->
                    "$acc\n$s"
                }
                // A null description becomes an empty message.
                val message = metaAndData.meta?.description?.toString() ?: ""
                // This dialog opens before the when below, so a matching branch there adds a
                // second one; a null errorMessage reaches it as the text "null".
                owner.showServicePageApiErrorDialog(message, errorMessage.toString(), owner.getString(R.string.error), false)
                when {

                    // Codes 1643, 1037, 1010, or any code owner.enumContains accepts, get the
                    // detailed dialog; other codes fall through to the plain message case.
                    statusCode != null && (statusCode == "1643" || statusCode == "1037" || statusCode == "1010" || owner.enumContains(statusCode)) -> {

                        // An empty errors list still takes this path, but errorMessage is then
                        // null and no dialog follows.
                        if (metaAndData.errors != null) {
                            if (owner.context != null) {
                                errorMessage?.let { error ->
                                    DialogUtils.customGenericDialog(owner.requireContext(), error, message)
                                }
                            }
                        } else {
                            // Without errors only the description is shown, with an empty last
                            // argument.
                            if (message.isNotEmpty()) {
                                DialogUtils.customGenericDialog(owner.requireContext(), message, "")
                            }
                        }
                    }
                    // Reached for a null or unlisted code; shows the description if there is one.
                    message.isNotEmpty() -> {
                        DialogUtils.customGenericDialog(owner.requireContext(), message, "")
                    }
                }

            } else {
                // Text that is not JSON gets the fixed connection message.
                DialogUtils.customGenericDialog(owner.requireContext(), "We are not able to connect to the servers. Please try again later.", "Hey!")
            }
        }
    }

}
