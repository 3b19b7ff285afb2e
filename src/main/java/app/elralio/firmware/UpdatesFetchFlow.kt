/*
 * Fetches available updates through safeApiCall and emits that wrapper's result a single time
 * whenever the flow is collected.
 */
package app.elralio.firmware

import com.garnerex.aeps.feature.elralio.repository.firmware.MAtmFirmwareRepoImp
import kotlinx.coroutines.flow.FlowCollector

class UpdatesFetchFlow(val repo: MAtmFirmwareRepoImp) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) = with(collector) {
        val response = repo.safeApiCall {
            repo.apiService.getUpdates(repo.getSessionHeaderMap())
        }
        // The emitted value is typed Any?, so collectors must cast it.
        emit(response)
    }


}
