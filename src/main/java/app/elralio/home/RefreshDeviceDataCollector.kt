/*
 * Refreshes stored terminal details. It clears the device detail table, fetches terminal details
 * through the repository's safeApiCall with session headers, stores the result and then emits it
 * once to the collector. The class is itself a suspend function of a FlowCollector, so an instance
 * can serve as a flow body.
 */
package app.elralio.home

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.repository.home.MAtmHomeRepoImp
import kotlinx.coroutines.flow.FlowCollector

class RefreshDeviceDataCollector(
    val repo: MAtmHomeRepoImp,

) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // The table is cleared before the call, so it is emptied whatever the fetch returns. What
        // gets written back then depends on saveDeviceData.
        repo.elraLioDb.deviceDetailDao().nukeTable()
        val result = repo.safeApiCall {
            repo.apiService.getTerminalDetails(repo.getSessionHeaderMap())
        }
        // Saving before emit means collectors run after the store.
        @Suppress("UNCHECKED_CAST")
        repo.saveDeviceData(result as MAtmResult<TerminalDetailResponse?>)
        collector.emit(result)
    }
}
