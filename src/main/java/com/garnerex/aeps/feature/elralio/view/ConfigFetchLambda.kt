/*
 * Fetches config data through the view model's repository and passes each emitted result to a
 * ConfigResultCollector bound to the same view model and activity.
 */
package com.garnerex.aeps.feature.elralio.view

import android.app.Activity
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ConfigFetchLambda(
        private val viewModel: MAtmHomeViewModel,
        private val activity: Activity
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast widens the repository flow to MAtmResult<*> so it matches the collector's element
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.repository.getConfigData() as Flow<MAtmResult<*>>).collect(ConfigResultCollector(viewModel,activity))
    }
}
