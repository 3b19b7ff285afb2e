package app.devicelist

import com.garnerex.aeps.feature.elralio.repository.devicelist.DeviceListRepoImp
import kotlinx.coroutines.flow.FlowCollector

class TerminalDetailsFlow(
    private val repo: DeviceListRepoImp
) : suspend (FlowCollector<Any?>) -> Unit {
    /** Fetches the terminal details through the repository and emits the result to [collector]. */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Sends the session headers, and emits whatever safeApiCall returns exactly once.
        val result = repo.safeApiCall { repo.apiService.getTerminalDetails(repo.getSessionHeaderMap()) }
        collector.emit(result)
    }
}
