package app.request7

import app.async2.ApbResponseListener
import app.callbacks3.RemittanceApiRequest
import imei.ImeiLimits
import io.reactivex.internal.operators.single.a_2
import app.deferred.Deferrable

/**
 * Requests one page of the commission report between fromDate and toDate. The tag parameter is
 * not stored, and the callback property is not what the request reports to.
 */
class RequestOnSubscribe(
    tag: String?,
    val fromDate: String?,
    val toDate: String?,
    val page: Int,
    val pageSize: Int,
    val callback: ImeiLimits,
) : Deferrable {

    override fun subscribe(singleEmitter: a_2) {
        // A new listener wraps this subscription's emitter, so each subscribe issues its own
        // request.
        val callback = ApbResponseListener(singleEmitter, 10)


        RemittanceApiRequest(fromDate, toDate, page, pageSize, callback).execute()
    }
}
