/*
 * Fetches the config through the repository's safeApiCall with the session headers and emits the
 * result once, unchanged and not stored. Like the refresh collector, an instance is a suspend
 * function of a FlowCollector and keeps no state of its own.
 */
package app.elralio.home

import com.garnerex.aeps.feature.elralio.repository.home.MAtmHomeRepoImp
import kotlinx.coroutines.flow.FlowCollector

class SafeApiCallCollector(
    val repo: MAtmHomeRepoImp,

) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val result = repo.safeApiCall {
            repo.apiService.getConfig(
                repo.getSessionHeaderMap()
            )
        }
        collector.emit(result)
    }


}
