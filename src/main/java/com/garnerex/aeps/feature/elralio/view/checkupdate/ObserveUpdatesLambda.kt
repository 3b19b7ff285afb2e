/*
 * Collects the repository's update flow into an MAtmUpdateFirmwareCollector created with the view
 * model and 0.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

class ObserveUpdatesLambda(private val viewModel: MAtmUpdateFirmwareViewModel) {
    suspend operator fun invoke() {
        viewModel.repository.getUpdates().collect(MAtmUpdateFirmwareCollector(viewModel, 0))
    }
}
