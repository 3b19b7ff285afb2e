package app.devicelist

import com.garnerex.aeps.feature.elralio.repository.devicelist.DeviceListRepoImp
import x60.i

class TerminalDetailsFlow(
    private val repo: DeviceListRepoImp
) {
    /** Fetches the terminal details through the repository and emits the result to [collector]. */
    suspend operator fun invoke(collector: i<Any?>) {
        // Sends the session headers, and emits whatever safeApiCall returns exactly once.
        val result = repo.safeApiCall { repo.apiService.getTerminalDetails(repo.getSessionHeaderMap()) }
        collector.emit(result)
    }
}
