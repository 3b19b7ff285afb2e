package com.garnerex.aeps.feature.elralio.view

class TerminalDetailsFetchLambda(
        private val viewModel: MAtmHomeViewModel
) {
    /**
     * Suspends until the terminal details flow completes. Results go to TerminalDetailsCollector.
     */
    suspend operator fun invoke() {
        viewModel.repository.getTerminalDetails().collect(TerminalDetailsCollector(viewModel))
    }
}
