package com.garnerex.aeps.feature.elralio.view

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class ConfigFetchLambda(
        private val viewModel: MAtmHomeViewModel,
        private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the config flow completes. Each result goes to ConfigResultCollector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getConfigData().collect(ConfigResultCollector(viewModel,activity))
    }
}
