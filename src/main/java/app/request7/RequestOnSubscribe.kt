package app.request7

import app.async2.EmitterResponseListener
import app.callbacks3.RemittanceApiRequest
import imei.ImeiLimits
import io.reactivex.internal.operators.single.a_2
import app.deferred.Deferrable

/**
 * The tag parameter is not stored, and the callback property is not what the request reports to.
 */
class RequestOnSubscribe(
    tag: String,
    val baseUrl: String,
    val token: String,
    val timeoutMs: Int,
    val retryCount: Int,
    val callback: ImeiLimits,
) : Deferrable {

    override fun subscribe(singleEmitter: a_2) {
        // A new listener wraps this subscription's emitter, so each subscribe issues its own
        // request.
        val callback = EmitterResponseListener(singleEmitter, 10)


        RemittanceApiRequest(baseUrl, token, timeoutMs, retryCount, callback).execute()
    }
}
