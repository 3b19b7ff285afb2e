/*
 * Sends the given SMS text via PostSendSmsCall, wrapped by the repository's safeApiCall, and emits
 * that one result to the collector.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.flow.FlowCollector

internal class SendSmsFlow(
    private val repository: MAtmTxnRepositoryImp, private val smsText: String
) {
    suspend operator fun invoke(item: FlowCollector<MAtmResult<*>>) {
        item.emit(
            repository.safeApiCall { PostSendSmsCall(repository, smsText)() }
        )
    }
}
