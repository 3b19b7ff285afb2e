/*
 * Sends the stored version string to the firmware version update endpoint through safeApiCall and
 * emits whatever that wrapper returns.
 */
package app.elralio.firmware

import com.garnerex.aeps.feature.elralio.repository.firmware.MAtmFirmwareRepoImp
import kotlinx.coroutines.flow.FlowCollector

class FirmwareVersionUpdateFlow(val repo: MAtmFirmwareRepoImp, val version: String) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) = with(collector) {
        val response = repo.safeApiCall {
            repo.apiService.updateFirmwareVersion(
                repo.getSessionHeaderMap(),
                repo.getVersionRequest(version)
            )
        }
        // This is the only emission, and it is typed Any?, so collectors must cast the result
        // themselves.
        emit(response)
    }


}
