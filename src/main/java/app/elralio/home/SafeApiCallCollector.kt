package app.elralio.home

import com.garnerex.aeps.feature.elralio.repository.home.MAtmHomeRepoImp
import kotlinx.coroutines.flow.FlowCollector

class SafeApiCallCollector(
    val repo: MAtmHomeRepoImp,

) {
    /**
     * Emits exactly one value, the result of safeApiCall, unchanged.
     */
    suspend fun collect(collector: FlowCollector<Any?>) {
        val result = repo.safeApiCall {
            repo.apiService.getConfig(
                repo.getSessionHeaderMap()
            )
        }
        collector.emit(result)
    }


}
