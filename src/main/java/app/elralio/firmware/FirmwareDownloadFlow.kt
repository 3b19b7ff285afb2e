/*
 * Runs one firmware download request as a flow block and emits the response a single time per
 * collection.
 */
package app.elralio.firmware

import com.garnerex.aeps.feature.elralio.repository.firmware.MAtmFirmwareRepoImp
import kotlinx.coroutines.flow.FlowCollector

class FirmwareDownloadFlow(val repo: MAtmFirmwareRepoImp) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) = with(collector) {
        // Not wrapped in safeApiCall, so an exception thrown here propagates out to the collector.
        val response = repo.apiService.downloadFirmware(repo.getSessionHeaderMap())
        emit(response)
    }


}
