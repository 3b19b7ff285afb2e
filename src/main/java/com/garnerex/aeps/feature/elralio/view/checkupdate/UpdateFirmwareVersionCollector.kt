/*
 * Collects the repository's updateFirmwareVersion flow for the given version into an
 * MAtmUpdateFirmwareCollector built from the view model and 1.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

class UpdateFirmwareVersionCollector(
    private val viewModel: MAtmUpdateFirmwareViewModel,
    private val firmwareVersion: String,
) {
    /**
     * Suspends until the flow finishes, so it must run inside a coroutine.
     */
    suspend fun run() {
        viewModel.repository.updateFirmwareVersion(firmwareVersion).collect(
            MAtmUpdateFirmwareCollector(viewModel, 1)
        )
    }

}
