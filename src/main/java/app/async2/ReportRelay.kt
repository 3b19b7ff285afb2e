/*
 * Fetches one page of commission history when subscribed: the plain body, the filter body, the
 * page number and the page size go to CommissionHistoryRequest, and an ApbResponseListener with
 * code 29 passes the response to the emitter.
 */
package app.async2

import io.reactivex.internal.operators.single.a_2
import app.callbacks3.GalvaZaRepository
import app.commission.api.CommissionHistoryRequest
import app.deferred.Deferrable
import commission.request.CommissionHistoryBody
import commission.request.CommissionHistoryWithFiltersBody

class ReportRelay(
    val body: CommissionHistoryBody?,
    val filters: CommissionHistoryWithFiltersBody?,
    val pageNumber: Int,
    val pageSize: Int,
    val repository: GalvaZaRepository
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        val callback = ApbResponseListener(emitter, 29)
        CommissionHistoryRequest(body, filters, pageNumber, pageSize, callback).execute()
    }
}
