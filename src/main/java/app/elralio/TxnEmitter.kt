/*
 * Sends the payload to the receipt API under a fresh random UUID, then emits the repository's
 * safeApiCall result into the given flow collector.
 */
package app.elralio

import com.garnerex.aeps.feature.elralio.repository.transaction.MAtmTxnRepositoryImp
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class TxnEmitter(private val repository: MAtmTxnRepositoryImp, private val payload: String) {
    suspend fun emitTxn(emitter: FlowCollector<Resource<PostUpdateReceiptResponse>>) {
        // Generated per call, so each send carries its own receipt id.
        val receiptId = UUID.randomUUID().toString()
        val responseDto = repository.safeApiCall {
            val payloadSrd = ReceiptSendRequestDto(id = receiptId, eventData = payload)
            repository.remote().receiptApi()
                .postUpdateReceiptData(payloadSrd)
        };
        emitter.emit(responseDto);
    }
}
