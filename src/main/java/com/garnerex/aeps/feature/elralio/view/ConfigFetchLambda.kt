package com.garnerex.aeps.feature.elralio.view

import android.app.Activity

class ConfigFetchLambda(
        private val viewModel: MAtmHomeViewModel,
        private val activity: Activity
) {
    /**
     * Suspends until the config flow completes. Each result goes to ConfigResultCollector.
     */
    suspend operator fun invoke() {
        viewModel.repository.getConfigData().collect(ConfigResultCollector(viewModel,activity))
    }
}
