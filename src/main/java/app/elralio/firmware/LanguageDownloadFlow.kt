/*
 * Runs one language download request as a flow block and emits the response once per collection.
 */
package app.elralio.firmware

import com.garnerex.aeps.feature.elralio.repository.firmware.MAtmFirmwareRepoImp
import kotlinx.coroutines.flow.FlowCollector

class LanguageDownloadFlow(val repo: MAtmFirmwareRepoImp) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) = with(collector) {
        // Unlike the safeApiCall variants, this call is not wrapped, so its exceptions reach the
        // collector.
        val response = repo.apiService.downloadLanguage(repo.getSessionHeaderMap())
        emit(response)
    }


}
