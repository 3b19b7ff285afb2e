/*
 * Checks a customer's blacklist status through the repository's API. The call runs inside
 * repo.safeApiCall, and the resulting MAtmResult is emitted to the given collector.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.request.cashwithdrawal.ValidateCustReq
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class SafeApiFlow(
    private val repo: MAtmTxnRepositoryImp,
    private val customerId: String
) {
    suspend fun execute(emitter: FlowCollector<MAtmResult<*>>) {
        val result = repo.safeApiCall {
            val api = repo.apiService
            val header = repo.getSessionHeaderMap()
            // Each execute generates a new random request id, so repeated checks send different
            // ids.
            val requestId = UUID.randomUUID().toString()
            val body = ValidateCustReq(customerId, requestId)
            api.checkCustomerBlackListStatus(header, body)
        }
        emitter.emit(result)
    }
}
