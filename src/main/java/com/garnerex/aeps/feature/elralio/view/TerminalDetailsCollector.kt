/*
 * Waits one second, then on success stores the terminal's update status and state from the
 * response data. It then posts the result, success or error, to the view model's
 * _getTerminalDetails.
 */
package com.garnerex.aeps.feature.elralio.view

import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TerminalDetailsCollector(
        private val viewModel: MAtmHomeViewModel
) : FlowCollector<MAtmResult<*>> {
    override suspend fun emit(result: MAtmResult<*>) {
        // The delay applies to every result, so each post is held back by 1000 ms.
        delay(1000)
        if (result is MAtmResult.Success) {
            (result.data as TerminalDetailResponse?)?.data?.let { data ->
                AppUtils2.put(
                        MAtmConstants.MANDATORY_UPDATE_STATUS,
                        data.terminalUpdateStatus
                )
                AppUtils2.put(
                        MAtmConstants.TERMINAL_STATE,
                        data.terminalState
                )
            }
        } else if (result is MAtmResult.Error) {
        }
        // The cast is unchecked, so an error result is posted through the same live data as a
        // success.
        viewModel._getTerminalDetails.postValue(result as MAtmResult<TerminalDetailResponse>)
    }
}
