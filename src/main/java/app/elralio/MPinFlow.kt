/*
 * Posts the entered PIN for the current transaction and emits the one result to a collector.
 * Before the request it stores a fresh request ID in the shared transaction singleton, so later
 * steps reuse that ID.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinScope
import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import com.zalmevex.apblib.util.AppUtils2
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

internal class MPinFlow(
    private val repository: MAtmTxnRepositoryImp,
    private val pinReference: String,
    private val pinValue: String
) {
    suspend operator fun invoke(item: FlowCollector<MAtmResult<*>>) {
        val requestId = UUID.randomUUID().toString()
        // Stored before the request so later steps, such as SaleFlow, read this same ID.
        MAtmTxnDataSingelton.instance.requestId = requestId
        val imie = AppUtils2.getPreference("imei", "")
        // terminalId must already be set, or the !! throws here.
        val mPinScope = MPinScope(
            requestId,
            imie,
            MAtmTxnDataSingelton.instance.terminalId!!,
            MAtmTxnDataSingelton.instance.amount
        )
        item.emit(
            repository.safeApiCall { PostMPinCall(repository, pinReference, pinValue, mPinScope)() }
        )
    }
}
