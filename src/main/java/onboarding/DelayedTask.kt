/*
 * Runs delayed work for RetailerEsignRegisterFragment, chosen by index. Index 0 restores the
 * fingerprint icon and swallows any exception, such as requireContext failing once the fragment is
 * detached. Any other index, such as the 1 posted by BiometricObserver, builds a DeferredResult
 * over enquiryPollViewModel's imeiLimits and subscribes a ResponseDispatcher to it.
 */
package onboarding

import androidx.core.content.ContextCompat
import androidx.core.view.inputmethod.MergedCallbacks
import com.pridelor.merchant.R
import reactive.DeferredResult
import app.upload.viewmodel.ResponseDispatcher

class DelayedTask(
    @JvmField val owner: RetailerEsignRegisterFragment,
    @JvmField val index: Int
) : Runnable {
    override fun run() {
        val retailerEsignRegisterFragment = owner
        when (index) {
            0 -> {

                try {
                    retailerEsignRegisterFragment.binding.ivFingerPrint.setImageDrawable(
                        ContextCompat.getDrawable(
                            retailerEsignRegisterFragment.requireContext(),
                            R.drawable.ic_finger_print
                        )
                    )
                } catch (ignored: Exception) {
                }
            }

            else -> {

                val viewModel = retailerEsignRegisterFragment.enquiryPollViewModel
                val repository = viewModel.imeiLimits
                // When imeiLimits is null, nothing is subscribed and the run does nothing.
                if (repository != null) {
                    val result = DeferredResult.create(MergedCallbacks(repository, 23))
                    result?.subscribe(ResponseDispatcher(viewModel, 8))
                }
            }
        }
    }
}
