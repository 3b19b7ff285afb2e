/*
 * Fetches terminal details through TerminalDetailsCall, wrapped by the repository's safeApiCall,
 * and emits that one result to the given collector.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.flow.FlowCollector

internal class FetchAndEmitFlow(private val repository: MAtmTxnRepositoryImp) {
    suspend operator fun invoke(item: FlowCollector<MAtmResult<*>>) {
        item.emit(repository.safeApiCall { TerminalDetailsCall(repository)() })
    }
}
