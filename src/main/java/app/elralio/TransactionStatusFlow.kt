/*
 * Hashes the current transaction data in MAtmTxnDataSingelton together with the secret key and
 * passes the hash and the request id to getTransactionHeaderMap. It then enquires about the
 * transaction by request id inside safeApiCall and emits the resulting MAtmResult.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.flow.FlowCollector

class TransactionStatusFlow(
    private val repo: MAtmTxnRepositoryImp,
    private val secretKey: String
) {
    suspend fun execute(emitter: FlowCollector<MAtmResult<*>>) {
        val data = MAtmTxnDataSingelton.instance
        // Each !! throws NullPointerException when its singleton field is unset, before any
        // network call. The terminal id, request id, server transaction type and masked card
        // number must all be set before execute.
        val terminalId = data.terminalId!!
        val requestId = data.requestId!!
        val txnType = data.txnTypeServer!!
        val cardNumber = data.maskCardNo!!
        val amount = data.amount
        val check = repo.generateHash(terminalId, requestId, txnType, cardNumber, amount, secretKey)
        val hashId = MAtmTxnDataSingelton.instance.requestId!!
        repo.getTransactionHeaderMap(hashId, check)

        val result = repo.safeApiCall {
            val api = repo.apiService
            val header = repo.getSessionHeaderMap()
            // The id is read when the block runs, not when execute starts.
            val txnId = MAtmTxnDataSingelton.instance.requestId!!
            api.enquireAboutTransaction(header, txnId)
        }
        emitter.emit(result)
    }
}
