/*
 * Turns each MAtmResult state into fragment UI. Loading shows a progress dialog, while success and
 * error both close it and then pass on the terminal details or show a toast.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse

internal class MAtmResultHandler(
    private val f: MAtmDevicesListFragment
) : (MAtmResult<*>) -> Unit {
    override fun invoke(it: MAtmResult<*>) {
        when (it) {
            is MAtmResult.Success -> {
                f.cancelProgressDialog()
                f.onSuccessResponse(it as MAtmResult.Success<TerminalDetailResponse>)
            }
            is MAtmResult.Error -> {
                f.cancelProgressDialog()
                // An error with a null message falls back to the argument-free toast.
                it.message?.let { message -> f.showToastMessage(message) } ?: f.showToastMessage()
            }
            is MAtmResult.Loading -> f.showProgressDialog()
            else -> {}
        }
    }
}
