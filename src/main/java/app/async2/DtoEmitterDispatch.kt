/*
 * Sends one transaction request for a TransactionSummaryBody when subscribed, chosen by type, and
 * passes the response to the emitter through a SingleResponseListener.
 */
package app.async2

import app.net.callback.SingleResponseListener
import io.reactivex.internal.operators.single.a_2
import app.callbacks3.GalvaZaRepository
import app.commission.api.TransactionEvaluationRequest
import app.commission.api.TransactionSummaryRequest
import app.deferred.Deferrable
import commission.request.TransactionSummaryBody

class DtoEmitterDispatch(
    val dto: TransactionSummaryBody,
    val repository: GalvaZaRepository,
    val type: Int
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        // Type 0 sends an evaluation request with listener code 3; every other type sends a
        // summary request with code 2.
        when (type) {
            0 -> {
                val listener = SingleResponseListener(emitter, 3)
                TransactionEvaluationRequest(dto, listener).execute()
                return
            }
            else -> {
                val listener = SingleResponseListener(emitter, 2)
                TransactionSummaryRequest(dto, listener).execute()
                return
            }
        }
    }
}
