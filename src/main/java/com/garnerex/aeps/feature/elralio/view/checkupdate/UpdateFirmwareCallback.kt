package com.garnerex.aeps.feature.elralio.view.checkupdate

import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack

/**
 * The terminal's answer to a firmware update: its code goes to the view model's firmware update result.
 */
class UpdateFirmwareCallback(private val viewModel: MAtmUpdateFirmwareViewModel) : ElraLioCallBack {
    override fun data(errorCode: Int, data: Any) {
        viewModel._firmwareUpdateResponse.postValue(errorCode)
    }
}
