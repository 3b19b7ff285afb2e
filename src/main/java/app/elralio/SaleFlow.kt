/*
 * Runs the sale step. It hashes the singleton's transaction fields together with the token, builds
 * transaction headers from that hash, marks the transaction in progress, then emits the
 * PostSaleCall result wrapped by safeApiCall.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import kotlinx.coroutines.flow.FlowCollector

internal class SaleFlow(
    private val repository: MAtmTxnRepositoryImp, private val token: String, private val imieNo: String
) {
    suspend operator fun invoke(item: FlowCollector<MAtmResult<*>?>) {
        // Each !! field must be set beforehand, including the requestId that MPinFlow stores; a
        // missing one throws before any request is sent.
        val hashGenerate = repository.generateHash(
            MAtmTxnDataSingelton.instance.terminalId!!,
            MAtmTxnDataSingelton.instance.requestId!!,
            MAtmTxnDataSingelton.instance.txnTypeServer!!,
            MAtmTxnDataSingelton.instance.maskCardNo!!,
            MAtmTxnDataSingelton.instance.amount,
            token
        )
        val headerMap = repository.getTransactionHeaderMap(
            MAtmTxnDataSingelton.instance.requestId!!, hashGenerate, imieNo
        )
        // Set before the call, so the state reads PROGRESS while the call runs.
        MAtmTxnDataSingelton.instance.txnState = TxnState.PROGRESS
        item.emit(
            repository.safeApiCall { PostSaleCall(repository, headerMap)() } as MAtmResult?
        )
    }
}
