/*
 * Asks the view model's iPos to install the given firmware version, reporting through
 * UpdateFirmwareCallback.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

class UpdateFirmwareLauncher(private val viewModel: MAtmUpdateFirmwareViewModel, private val firmwareVersion:String) {

    fun run() {
        viewModel.iPos.updateFirmware(firmwareVersion, UpdateFirmwareCallback(viewModel))
    }
}
