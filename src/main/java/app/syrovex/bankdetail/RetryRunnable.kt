/*
 * Reruns one of two fragment steps when posted, picked by kind. Kind 0 assigns a new enquiry
 * request to mEnquiryViewModel, and any other value calls
 * SyroVexBankDetailFragment.submitCloseAndCreate with the fragment.
 */
package app.syrovex.bankdetail

import com.ralbevex.syrovex.data.request.SyroVexEnquiryRequestDto
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import app.taldavik.EnquiryRequest

internal class RetryRunnable(
    private val fragment: SyroVexBankDetailFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Built from the same SyroVexBaseFragment fields as the enquiry posted after a
                // successful kind-0 response.
                val enquiryRequestDto = SyroVexEnquiryRequestDto(
                    SyroVexBaseFragment.requester,
                    SyroVexBaseFragment.mobileNumber,
                    SyroVexBaseFragment.verificationToken,
                    SyroVexBaseFragment.useCase,
                )
                // A new EnquiryRequest object is created on each run, so every retry assigns a
                // fresh value even when the fields are unchanged.
                fragment.mEnquiryViewModel.enquiryRequest.value = EnquiryRequest(enquiryRequestDto)
            }

            else -> SyroVexBankDetailFragment.submitCloseAndCreate(fragment)
        }
    }
}
