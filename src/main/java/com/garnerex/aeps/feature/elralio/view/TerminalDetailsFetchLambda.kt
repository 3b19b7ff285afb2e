/*
 * Collects the repository's terminal-details flow, widened to MAtmResult<*>, into a
 * TerminalDetailsCollector for the same view model, which stores and posts each result.
 */
package com.garnerex.aeps.feature.elralio.view

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class TerminalDetailsFetchLambda(
        private val viewModel: MAtmHomeViewModel
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.repository.getTerminalDetails() as Flow<MAtmResult<*>>).collect(TerminalDetailsCollector(viewModel))
    }
}
