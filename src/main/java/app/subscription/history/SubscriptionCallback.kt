/*
 * Receives rental history results for SubscriptionHistoryViewModel and stores them in its
 * LiveData. A successful body goes to allHistory when no historyType was requested and to
 * filteredHistory otherwise. Failures become an ErrorDto in errorData.
 */
package app.subscription.history

import app.logging2.ProcessUtils
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.feature.soundbox.subscription.models.SbRentalHistoryResponseDto

class SubscriptionCallback(
    val viewModel: SubscriptionHistoryViewModel,
    val historyType: String?
) : IViewCallback<MetaAndData<SbRentalHistoryResponseDto>> {
    override fun onSuccess(dataObject: MetaAndData<SbRentalHistoryResponseDto>?) {
        // A null dataObject throws at the non-null assertion, and a successful body with null data
        // changes no LiveData.
        if (dataObject!!.isSuccessful()) {
            val data = dataObject.data
            if (data != null) {
                // A null historyType and an empty one are treated the same, so both update
                // allHistory.
                if (historyType == null || historyType.isEmpty()) {
                    viewModel.allHistory.value = data
                } else {
                    viewModel.filteredHistory.value = data
                }
            }
        } else {
            // No status in the meta block clears the error
            viewModel.errorData.value = dataObject.meta?.status?.let {
                ErrorDto(
                    SbRentalHistoryResponseDto(),
                    it.toInt(),
                    dataObject.meta?.description
                )
            }
        }
    }

    override fun onError(errorMessage: String, code: Int, data: MetaAndData<SbRentalHistoryResponseDto>?) {
        val error = ErrorDto(SbRentalHistoryResponseDto(), code, errorMessage)
        // errorData is set only when the built ErrorDto has a type, and a blank message is first
        // replaced by the generic text from resources.
        if (error.type != null) {
            if (ProcessUtils.isBlank(error.message)) {
                error.message = Resource.toString(
                    R.string.something_went_wrong_please_try
                )
            }
            viewModel.errorData.value = error
        }
    }
}
