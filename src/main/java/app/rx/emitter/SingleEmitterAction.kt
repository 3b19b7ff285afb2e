/*
 * Starts one of two requests that take no input when a Single subscribes. Kind 0 runs
 * EmployerFetchRequest with listener code 13, and any other kind runs EmployerRequest with code
 * 12. Each subscribe call sends a fresh request.
 */
package app.rx.emitter

import app.callbacks3.DateFormatHolder
import app.retailer.request.EmployerFetchRequest
import app.retailer.request.EmployerRequest
import app.async2.ApbResponseListener
import io.reactivex.internal.operators.single.a_2
import app.deferred.Deferrable

class SingleEmitterAction(val owner: DateFormatHolder, val kind: Int) : Deferrable {
    override fun subscribe(emitter: a_2) {
        when (kind) {
            0 -> {
                val adapter = ApbResponseListener(emitter, 13)
                EmployerFetchRequest(adapter).execute()
            }
            else -> {
                val adapter = ApbResponseListener(emitter, 12)
                EmployerRequest(adapter).execute()
            }
        }
    }
}
