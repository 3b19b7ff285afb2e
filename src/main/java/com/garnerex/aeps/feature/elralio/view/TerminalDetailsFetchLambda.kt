package com.garnerex.aeps.feature.elralio.view

import kotlinx.coroutines.CoroutineScope

class TerminalDetailsFetchLambda(
        private val viewModel: MAtmHomeViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the terminal details flow completes. Results go to TerminalDetailsCollector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getTerminalDetails().collect(TerminalDetailsCollector(viewModel))
    }
}
