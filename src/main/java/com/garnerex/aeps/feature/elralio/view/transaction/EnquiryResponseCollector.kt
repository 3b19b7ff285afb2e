/*
 * Runs the enquiry polling loop. Each result from the enquiry flow first goes to the view model.
 * The loop then ends by posting to _response, or it raises count and posts to _enquireResponse so
 * another enquiry can be asked.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class EnquiryResponseCollector(
    private val viewModel: MAtmTxnViewModel
) : FlowCollector<MAtmResult<*>> {

    override suspend fun emit(value: MAtmResult<*>) {
        // The cast is unchecked, so a payload of another type only fails later, where data is cast
        // to TxnResponse.
        @Suppress("UNCHECKED_CAST")
        collectEnquiry(value as MAtmResult<TxnResponse>)
    }

    private suspend fun collectEnquiry(result: MAtmResult<TxnResponse>) {
        // Past 60 attempts the result is posted to _response and no retry is asked.
        if (viewModel.count > 60) {
            viewModel.handleEnquiryResponse(result)
            viewModel._response.postValue(result)
            return
        }
        viewModel.handleEnquiryResponse(result)
        if (result is MAtmResult.Success) {
            // Status 2 keeps polling. With count at 5, this waits a second, sets count to 6 and
            // posts to _enquireResponse.
            if ((result.data as TxnResponse?)?.meta?.status == 2) {
                // ask for the enquiry again after a second
                delay(1000)
                viewModel.count += 1
                viewModel._enquireResponse.postValue(result)
            } else {
                viewModel._response.postValue(result)
            }
        } else if (result is MAtmResult.Error) {
            // Errors also count as an attempt, so repeated failures still reach the 60-attempt
            // limit above.
            viewModel.count += 1
            viewModel._enquireResponse.postValue(result)
        }
    }
}
