/*
 * Starts one of three network requests, each sent with the same key, when a Single subscribes;
 * kind picks which one. The emitter is wrapped in an ApbResponseListener with a code that differs
 * for each request, and that listener is handed to the request.
 */
package app.rx.emitter

import app.callbacks3.DateFormatHolder
import app.retailer.request.EmployerFetchRequest
import app.retailer.request.ContentFetchRequest
import app.retailer.request.StaticDataRequest
import app.async2.ApbResponseListener
import io.reactivex.internal.operators.single.a_2
import app.deferred.Deferrable

class IdSingleEmitterAction(val key: String, val owner: DateFormatHolder, val kind: Int) : Deferrable {
    override fun subscribe(emitter: a_2) {
        when (kind) {
            0 -> {
                // A new listener and request are built on every subscribe call, so each
                // subscription sends its own request.
                val adapter = ApbResponseListener(emitter, 11)
                // execute runs during subscribe, so the request goes out at subscription time, not
                // at construction.
                StaticDataRequest(key, adapter).execute()
            }
            1 -> {
                // Reading the static field makes sure the request class is initialized.
                val pagination = ContentFetchRequest.pagination
                val adapter = ApbResponseListener(emitter, 19)
                ContentFetchRequest(key, adapter).execute()
            }
            else -> {
                val adapter = ApbResponseListener(emitter, 9)
                EmployerFetchRequest(key, adapter).execute()
            }
        }
    }
}
