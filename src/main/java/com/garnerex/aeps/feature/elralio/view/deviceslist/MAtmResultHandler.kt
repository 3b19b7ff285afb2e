package com.garnerex.aeps.feature.elralio.view.deviceslist

import com.garnerex.aeps.feature.elralio.api.MAtmResult

internal class MAtmResultHandler(
    private val f: MAtmDevicesListFragment
) : (MAtmResult<*>) -> Unit {
    override fun invoke(it: MAtmResult<*>) {
        when (it) {
            is MAtmResult.Success -> {
                // The dialog is closed before either outcome is handled.
                f.cancelProgressDialog()
                f.onSuccessResponse(it)
            }
            is MAtmResult.Error -> {
                f.cancelProgressDialog()
                // Shows the default toast when the error has no message.
                it.message?.let { message -> f.showToastMessage(message) } ?: f.showToastMessage()
            }
            is MAtmResult.Loading -> f.showProgressDialog()
        }
    }
}
