/*
 * Bridges a reactive emitter to network requests: subscribe picks a request by kind, wraps
 * versionCode in a listener and starts that request with event as its argument, so the result
 * later reaches the emitter through the listener.
 */
package app.bridge2

import io.reactivex.internal.operators.single.a_2
import app.netc.ResponseCallback
import app.callbacks3.AftCustomerRequest
import app.callbacks3.FetchBeneficiariesRequest
import app.callbacks3.UnreadCountRequest
import app.deferred.Deferrable

/** Runs one of three requests for [event], chosen by [kind], and delivers the result to the emitter. */
class EmitterTask(
    val event: String, val service: RemittanceRepository, val kind: Int
) : Deferrable {

    override fun subscribe(versionCode: a_2) {
        when (kind) {
            0 -> {
                val listener = ResponseCallback(versionCode, 19)
                FetchBeneficiariesRequest(event, listener).execute()
                return
            }
            1 -> {
                // Only kind 1 wraps the emitter in ResponseEmitter rather than ResponseCallback.
                val response = ResponseEmitter(versionCode)
                AftCustomerRequest(event, response).execute()
                return
            }
            else -> {
                // Any kind other than 0 or 1, for example 2 or -1, lands here.
                val listener = ResponseCallback(versionCode, 21)
                UnreadCountRequest(event, listener).execute()
                return
            }
        }
    }
}
